/*
 * Back ease-in-out: input is doubled, the first half runs a halved back-in curve, and the second,
 * shifted by 2 into [-1, 0], runs a halved back-out curve that ends at 1.
 */
package com.ucweb.ui.flux.animation.interpolator;

public final class BackInOutInterpolator extends EasingInterpolator {

  private final float tension;

  public BackInOutInterpolator() {
    tension = 3f;
  }
  
  public BackInOutInterpolator(byte ignored) {
    tension = 1.5f;
  }

  @Override
  public final float getInterpolation(float input) {
    if ((input *= 2f) < 1f)
      return 0.5f * (input * input * ((tension + 1f) * input - tension));
    else
      return 0.5f * ((input -= 2) * input * ((tension + 1f) * input + tension) + 2f);
  }
}
