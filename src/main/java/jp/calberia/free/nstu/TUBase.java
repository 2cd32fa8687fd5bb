package jp.calberia.free.nstu;

/**
 * The touch position, in view pixels, kept for TUWnd.onTouchDown, which takes off the viewport's
 * offset.
 */
public class TUBase {
	public static boolean s_bRepaint;	// a frame is asked for and not yet drawn
	static float s_fMouseX;
	static float s_fMouseY;

	public static void setMouseXY(float x, float y) {
		s_fMouseX = x;
		s_fMouseY = y;
	}
}
