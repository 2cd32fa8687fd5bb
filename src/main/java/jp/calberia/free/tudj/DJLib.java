package jp.calberia.free.tudj;

public class DJLib {
	/** The angle in degrees whose cosine goes with x and sine with y. */
	public static float getAngle(float x, float y) {
		// e.g. (-300, 400) gives about 126.87; results lie in -180..180.
		return (float)Math.toDegrees(Math.atan2(y, x));
	}
}
