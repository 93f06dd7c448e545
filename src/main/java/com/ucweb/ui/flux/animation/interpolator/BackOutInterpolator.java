/*
 * Back ease-out: with u = t - 1 it returns u * u * ((s + 1) * u + s) + 1, so with s = 2 an input
 * of 0.5 gives 1.125, past 1, and the curve still ends at exactly 1.
 */
package com.ucweb.ui.flux.animation.interpolator;

public final class BackOutInterpolator extends EasingInterpolator {
  private final float tension;

  public BackOutInterpolator() {
    tension = 2f;
  }
  
  public BackOutInterpolator(float tension) {
    this.tension = tension;
  }

  @Override
  public final float getInterpolation(float input) {
    return (input -= 1f) * input * ((tension + 1f) * input + tension) + 1f;
  }
}
