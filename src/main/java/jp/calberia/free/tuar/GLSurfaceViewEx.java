/*
 * A GL view that draws only on request. call_wm_paint marks a repaint and asks for a frame.
 * onDrawFrame stores the frame's GL in TU3DLib.s_gl, clears it to the background colour, sets the
 * centred viewport that onSurfaceChanged worked out, and runs the wm_paint override. to2D then
 * gives pixel coordinates for the overlay. Touches go to hooks that return false here.
 */
package jp.calberia.free.tuar;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.calberia.free.nstu.TUBase;
import jp.calberia.free.tudj.TU3DLib;

public class GLSurfaceViewEx extends GLSurfaceView implements GLSurfaceView.Renderer {
	public int m_iOrtho;		// 1: parallel projection
	public int m_iVPX;			// viewport aspect, width
	public int m_iVPY;			// viewport aspect, height
	public int m_iVWidth;
	public int m_iVHeight;
	int m_iVX;
	int m_iVY;
	int m_iRGB;
	public String m_strSoft[] = { "", "" };	// soft key labels

	public GLSurfaceViewEx(Context context) {
		super(context);
		setRenderer(this);
		// With this mode a frame is drawn only after requestRender.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void call_wm_paint() {
		TUBase.s_bRepaint = true;
		requestRender();
	}

	public void wm_paint() {}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// The largest m_iVPX:m_iVPY area, centred.
		m_iVWidth = Math.min(w, h * m_iVPX / m_iVPY);
		m_iVHeight = m_iVWidth * m_iVPY / m_iVPX;
		m_iVX = (w - m_iVWidth) / 2;
		m_iVY = (h - m_iVHeight) / 2;
	}

	public void onDrawFrame(GL10 gl) {
		TU3DLib.s_gl = gl;
		gl.glClearColor((m_iRGB >> 16 & 255) / 255f, (m_iRGB >> 8 & 255) / 255f, (m_iRGB & 255) / 255f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glViewport(m_iVX, m_iVY, m_iVWidth, m_iVHeight);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		wm_paint();
		// Cleared only after wm_paint returns, so the flag stays set while the frame is being
		// drawn.
		TUBase.s_bRepaint = false;
	}

	/** Pixel coordinates over the viewport, top left at 0, 0. */
	public void to2D() {
		GL10 gl = TU3DLib.s_gl;
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom and top are swapped so that y grows downward, as it does on the overlay Bitmap.
		gl.glOrthof(0, m_iVWidth, m_iVHeight, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public void setBackgroundOfRGB(int rgb) {
		m_iRGB = rgb;
	}

	public void setSoftLabel(int n, String label) {
		m_strSoft[n] = label;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			return onTouchDown(e.getX(), e.getY());
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			return onTouchUp(e.getX(), e.getY());
		}
		// Other actions, such as moves, are taken and ignored.
		return true;
	}

	public boolean onTouchDown(float x, float y) {
		return false;
	}

	public boolean onTouchUp(float x, float y) {
		return false;
	}
}
