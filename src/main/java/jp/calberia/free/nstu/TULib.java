package jp.calberia.free.nstu;

public class TULib {
	public static int RND_type;		// seed
	public static int RND_count;	// numbers drawn

	/** A number in 0..n-1 from the seed and the count, 0 for n of 1 or less. */
	public static int RND_get(int n) {
		if (n <= 1) { return 0; }
		int x = RND_type * 0x9E3779B9 + RND_count++ * 0x85EBCA6B;
		x ^= x >>> 16;
		x *= 0x7FEB352D;
		x ^= x >>> 15;
		// The shift clears the sign bit, so the remainder is never negative.
		return (x >>> 1) % n;
	}
}
