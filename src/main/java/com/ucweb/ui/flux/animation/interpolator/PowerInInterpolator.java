/*
 * Ease-in power curve t^e with inverse t^(1/e); e = 1 is computed as t * t with a square-root
 * inverse, which matches e = 2, so 0.5 maps to 0.25.
 */
package com.ucweb.ui.flux.animation.interpolator;

import android.util.FloatMath;

public final class PowerInInterpolator extends EasingInterpolator {

  private final float exponent;
  
  PowerInInterpolator(float exponent) {
    this.exponent = exponent;
  }
  
  @Override
  public final float getInterpolation(float input) {
    return (exponent == 1.0f ? input * input : (float) Math.pow(input, exponent));
  }
  
  @Override
  public final float inverse(float input) {
    return (exponent == 1.0f ? FloatMath.sqrt(input) : (float) Math.pow(input, 1f / exponent));
  }
}
