/*
 * Sine, cosine and absolute value, with angles in degrees, computed with Math in double and cast
 * to float.
 */
package jp.calberia.free.tudj;

/** Angles in degrees. */
public class FastMath {
	public static float sin(float deg) {
		return (float)Math.sin(Math.toRadians(deg));
	}

	public static float cos(float deg) {
		return (float)Math.cos(Math.toRadians(deg));
	}

	public static float abs(float f) {
		return Math.abs(f);
	}
}
