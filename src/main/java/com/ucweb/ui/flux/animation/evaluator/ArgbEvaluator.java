/*
 * Blends two packed ARGB colours for animation frames. The int overload splits each colour into
 * four 8-bit channels, moves each channel linearly from start to end by the fraction, and packs
 * the result again. The Object overload unboxes the two Integers and hands them to the int
 * overload.
 */
package com.ucweb.ui.flux.animation.evaluator;

public final class ArgbEvaluator extends Evaluator {
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    @Override
    public final Object evaluate(final Object fromValue, final Object toValue, final float fraction) {
        // The (int) casts unbox Integer arguments, so a null argument throws NullPointerException
        // and a non-Integer throws ClassCastException.
        return evaluate(
                (int)fromValue,
                (int)toValue,
                fraction);
    }

    @Override
    public final int evaluate(final int fromValue, final int toValue, final float fraction) {
        int startA = (fromValue >> 24) & 0xff;
        int startR = (fromValue >> 16) & 0xff;
        int startG = (fromValue >> 8 ) & 0xff;
        int startB = (fromValue >> 0 ) & 0xff;

        int endA = (toValue >> 24) & 0xff;
        int endR = (toValue >> 16) & 0xff;
        int endG = (toValue >> 8 ) & 0xff;
        int endB = (toValue >> 0 ) & 0xff;

        // The (int) cast truncates toward zero. For example, 0xFF000000 to 0xFFFFFFFF at 0.5 keeps
        // alpha 255 and makes each colour channel 0 + (int)(127.5) = 127, giving 0xFF7F7F7F.
        return
            (startA + (int) (fraction * (endA - startA))) << 24 |
            (startR + (int) (fraction * (endR - startR))) << 16 |
            (startG + (int) (fraction * (endG - startG))) << 8 |
            (startB + (int) (fraction * (endB - startB)));
    }

    @Override
    public final Object getOffsetValue() {
        throw new RuntimeException("Can't evaluate ARGB ToValue by OffsetValue");
    }
}
