/*
 * Clamps progress ratios into the 0 to 1 range and rejects negative ints.
 */
package com.ucweb.ui.flux.animation2;

final class MathUtils {

    public static float ratio(float dividend, float divisor) {
        // A negative dividend gives 0 and a zero divisor gives 1, so ratio(150, 100) clamps 1.5 to
        // 1.
        return dividend >= 0.0F ? (divisor != 0.0F ? clamp01(dividend / divisor) : 1.0F) : 0.0F;
    }

    public static float clamp01(float ratio) {
        return Math.min(1.0F, Math.max(0.0F, ratio));
    }

    public static void requireNonNegative(int value) {
        if (value < 0) {
            throw new RuntimeException("value can't be negative");
        }
    }
}
