/*
 * Ease-out curve 1 - (1 - t)^(2e) with inverse 1 - (1 - y)^(1/(2e)); for e = 1 both use the
 * squared form directly, so 0.5 gives 0.75 and inverse(0.75) gives 0.5.
 */
package com.ucweb.ui.flux.animation.interpolator;

import android.util.FloatMath;

public final class PowerOutInterpolator extends EasingInterpolator {

  private final float exponent;

  public PowerOutInterpolator(float exponent) {
    this.exponent = exponent;
  }

  @Override
  public final float getInterpolation(float input) {
    return (exponent == 1.0f ? 1.0f - (1.0f - input) * (1.0f - input) : (float) (1.0 - Math.pow(1.0f - input, 2 * exponent)));
  }

  @Override
  public final float inverse(float input) {
    return (exponent == 1.0f ? 1.0f - FloatMath.sqrt(1.0f - input) : 1 - (float) Math.pow(1 - input, 1f / (exponent * 2f)));
  }
}
