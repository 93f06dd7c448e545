/*
 * Sine ease-in-out cos((1 + t) * PI) / 2 + 0.5, running from 0 to 1; inverse rescales to [-1, 1]
 * and inverts with acos, so 0.5 maps to 0.5 in both directions.
 */
package com.ucweb.ui.flux.animation.interpolator;

import android.util.FloatMath;

public final class SineInOutInterpolator extends EasingInterpolator {

  SineInOutInterpolator() {
  }

  @Override
  public final float getInterpolation(float input) {
    return FloatMath.cos((1f + input) * (float) Math.PI) / 2f + 0.5f;
  }

  @Override
  public final float inverse(float input) {
    return 1f - (float) Math.acos(input = (input - 0.5f) * 2f) / ((float) Math.PI);
  }
}
