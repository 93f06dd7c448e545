/*
 * Base for the easing curves: subclasses supply getInterpolation and may override inverse, which
 * otherwise returns its input; the two final helpers run either one, mirrored for reverse play.
 */
package com.ucweb.ui.flux.animation.interpolator;

import android.view.animation.Interpolator;

public abstract class EasingInterpolator implements Interpolator {
  
  public float inverse(float input) {
    return input;
  }
  
  public final float interpolate(float input, boolean isReversing) {
    // Reversing computes 1 - f(1 - x): for x squared, 0.25 gives 1 - 0.5625 = 0.4375.
    float reserved = (isReversing ? (1.0f - input) : input);
    float result = getInterpolation(reserved);
    return (isReversing ? 1.0f - result : result);
  }
  
  public final float interpolateInverse(float input, boolean isReversing) {
    float reserved = (isReversing ? (1.0f - input) : input);
    float result = inverse(reserved);
    return (isReversing ? 1.0f - result : result);
  }
}
