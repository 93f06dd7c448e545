/*
 * Back ease-in t * t * ((s + 1) * t - s) with s = 2 from either constructor, so 0.5 gives -0.125
 * and 1 gives 1.
 */
package com.ucweb.ui.flux.animation.interpolator;

public final class BackInInterpolator extends EasingInterpolator {
  private final float tension;

  BackInInterpolator() {
    tension = 2f;
  }

  public BackInInterpolator(byte ignored) {
    tension = 2f;
  }

  @Override
  public final float getInterpolation(float input) {
    return input * input * ((tension + 1f) * input - tension);
  }
}
