/*
 * Bounce ease-out built from four parabolic arcs in a = 1.1226 * t; the first starts at 0 and the
 * later three bottom out at 0.7, 0.9 and 0.95.
 */
package com.ucweb.ui.flux.animation.interpolator;

public final class BounceInterpolator extends EasingInterpolator {

  BounceInterpolator() {
  }

  @Override
  public final float getInterpolation(float input) {
    float a = 1.1226f * input;
    return ((a < 0.3535f) ? (a * a * 8f) : ((a < 0.7408f) ? ((a -= 0.54719f) * a * 8.0f + 0.7f) : ((a < 0.9644f) ? ((a - 0.8526f) * (a - 0.8526f) * 8.0f + 0.9f) : ((a -= 1.0435f) * a * 8.0f + 0.95f))));
  }
}
