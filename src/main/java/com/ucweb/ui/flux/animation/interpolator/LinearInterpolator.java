/*
 * Identity curve: returns its input, and the inherited inverse does the same.
 */
package com.ucweb.ui.flux.animation.interpolator;

public final class LinearInterpolator extends EasingInterpolator {

  LinearInterpolator() {
  }
  
  @Override
  public final float getInterpolation(float input) {
    return input;
  }
}
