/*
 * Two-part ease-in-out: below 0.5 the doubled input is raised to inExponent, and from 0.5 on the
 * doubled remainder u follows 1 - (1 - u)^(2 * outExponent); each half is halved into its own half
 * of the output, and inverse undoes each half with the matching root.
 */
package com.ucweb.ui.flux.animation.interpolator;

import android.util.FloatMath;

public final class PowerInOutOvershootInterpolator extends EasingInterpolator {

  private final float inExponent;
  private final float outExponent;

  PowerInOutOvershootInterpolator() {
    inExponent = 2f;
    outExponent = 2f;
  }

  @Override
  public final float getInterpolation(float input) {
    if (input < 0.5f)
      return (inExponent == 1.0f ? (input = input * 2f) * input : (float) Math.pow(input * 2f, inExponent)) / 2f;

    // With both exponents 2, an input of 0.75 gives (1 - 0.5^4) / 2 + 0.5 = 0.96875, which inverse
    // turns back into 0.75; in the first half, 0.25 gives 0.125.
    return ((outExponent == 1.0f ? 1.0f - (1.0f - (input = (input - 0.5f) * 2f)) * (1.0f - input) : (float) (1.0 - Math.pow(1.0f - (input - 0.5f) * 2f, outExponent * 2f))) / 2f + 0.5f);
  }

  @Override
  public final float inverse(float input) {
    if (input < 0.5f)
      return (inExponent == 1.0f ? FloatMath.sqrt(input * 2f) : (float) Math.pow(input * 2f, 1f / inExponent)) / 2f;
    else
      return (outExponent == 1.0f ? 1.0f - FloatMath.sqrt(1.0f - (input - 0.5f) * 2f) : 1.0f - (float) Math.pow(1.0f - (input - 0.5f) * 2f, 1f / (outExponent * 2f))) / 2f + 0.5f;
  }
}
