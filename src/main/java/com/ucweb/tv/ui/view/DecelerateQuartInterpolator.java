/*
 * Eases out by mapping progress t to 1 + (t - 1)^5, so 0 maps to 0, 1 maps to 1, and 0.5 already
 * reaches 0.96875.
 */
package com.ucweb.tv.ui.view;

import android.view.animation.Interpolator;

final class DecelerateQuartInterpolator implements Interpolator
{
    @Override
    public final float getInterpolation(float input)
    {
        input -= 1.0F;
        return 1.0F + input * (input * input * input * input);
    }
}
