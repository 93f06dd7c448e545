/*
 * Ease-out curve 1 + (f-1)^5, which moves fast at first and flattens at the end; for example, f =
 * 0.5 gives 0.96875.
 */
package com.ucweb.ui.view;

import android.view.animation.Interpolator;

final class QuintOutInterpolator implements Interpolator {
    QuintOutInterpolator() {
    }

    @Override
    public final float getInterpolation(float f) {
        float f2 = f - 1.0f;
        return ((f2 * (((f2 * f2) * f2) * f2)) + 1.0f);
    }
}
