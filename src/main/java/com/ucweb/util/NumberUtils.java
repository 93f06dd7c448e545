/*
 * Small int and float comparison helpers.
 */
package com.ucweb.util;

public final class NumberUtils {

	public static int clamp(int x, int min, int max) {
		// When min exceeds max, max is returned, so clamp(15, 0, 10) gives 10.
		return Math.min(Math.max(x, min), max);
	}

	public static boolean inRange(int x, int range) {
		return x >= 0 && x <= range;
	}

	public static boolean isSignificantlyGreater(float a, float b) {
		// True only when b exceeds a by more than 0.0001.
		return b - a > .0001f;
	}

}
