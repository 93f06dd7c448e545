/*
 * Hands out shared easing curves: three fixed ones as constants, and the rest built on first
 * request and kept in one SparseArray keyed by curve kind and parameter, so repeat calls return
 * the same object. The nested SineInterpolator covers sine ease-in and ease-out with an exponent.
 * The static interpolate chains one curve's forward mapping with another curve's inverse, both
 * mirrored when reversing.
 */
package com.ucweb.ui.flux.animation.interpolator;

import android.util.SparseArray;

public final class InterpolatorFactory {

  public static final EasingInterpolator LINEAR = new LinearInterpolator();
  public static final EasingInterpolator BOUNCE = new BounceInterpolator();
  public static final EasingInterpolator SINE_IN_OUT = new SineInOutInterpolator();

  // cache keys combine a type tag with the parameter scaled by ten
  private static final int POWER_IN_MASK = 0x2000000;
  private static final int POWER_OUT_MASK = 0x1000000;
  private static final int POWER_IN_OUT_KEY = 50413588;
  private static final int BACK_IN_KEY = 134217748;
  private static final int BACK_OUT_MASK = 0x9000000;
  private static final int BACK_IN_OUT_KEY = 167813130;
  private static final int SINE_IN_MASK = 0x5000000;
  private static final int SINE_OUT_MASK = 0x4000000;
  /**
   * Filled by every parameterized or fixed-key method below; nothing here removes entries, so each
   * key keeps its first instance.
   */
  private static final SparseArray<EasingInterpolator> cache = new SparseArray<EasingInterpolator>();

  public static EasingInterpolator powerIn(float base) {
    // The parameter is truncated to tenths before the tag is or'ed in: 2.5 gives 25 | 0x2000000,
    // and 2.55 also gives 25, so both get whichever instance was built first.
    final int key = ((int) (base * 10f)) | POWER_IN_MASK;
    EasingInterpolator interpolator = cache.get(key);
    if (interpolator == null) {
      cache.append(key, interpolator = new PowerInInterpolator(base));
    }
    return interpolator;
  }
  
  public static EasingInterpolator powerOut(float base) {
    final int key = ((int) (base * 10f)) | POWER_OUT_MASK;
    EasingInterpolator interpolator = cache.get(key);
    if (interpolator == null) {
      cache.append(key, interpolator = new PowerOutInterpolator(base));
    }
    return interpolator;
  }
  
  public static EasingInterpolator powerInOut() {
    EasingInterpolator interpolator = cache.get(POWER_IN_OUT_KEY);
    if (interpolator == null) {
      cache.append(POWER_IN_OUT_KEY, interpolator = new PowerInOutOvershootInterpolator());
    }
    return interpolator;
  }

  public static EasingInterpolator backIn() {
    EasingInterpolator interpolator = cache.get(BACK_IN_KEY);
    if (interpolator == null) {
      cache.append(BACK_IN_KEY, interpolator = new BackInInterpolator((byte) 0));
    }
    return interpolator;
  }
  
  public static EasingInterpolator backOut(float tension) {
    final int key = ((int) (tension * 10f)) | BACK_OUT_MASK;
    EasingInterpolator interpolator = cache.get(key);
    if (interpolator == null) {
      cache.append(key, interpolator = new BackOutInterpolator(tension));
    }
    return interpolator;
  }
  
  public static EasingInterpolator backInOut() {
    EasingInterpolator interpolator = cache.get(BACK_IN_OUT_KEY);
    if (interpolator == null) {
      // The byte constructor selects tension 1.5 instead of the no-argument 3.
      cache.append(BACK_IN_OUT_KEY, interpolator = new BackInOutInterpolator((byte) 0));
    }
    return interpolator;
  }
  
  /**
   * A quarter cosine wave that starts slowly, raised to the given exponent; 1 gives the plain
   * curve 1 - cos(x * PI / 2). Cached under its own tag like powerIn.
   */
  public static EasingInterpolator sineIn(float exponent) {
    // A separate tag keeps sineIn(2) at 20 | 0x5000000, apart from powerIn(2) at 20 | 0x2000000.
    final int key = ((int) (exponent * 10f)) | SINE_IN_MASK;
    EasingInterpolator interpolator = cache.get(key);
    if (interpolator == null) {
      cache.append(key, interpolator = new SineInterpolator(exponent, true));
    }
    return interpolator;
  }

  /**
   * The mirror of sineIn: a quarter sine wave that ends slowly; 1 gives sin(x * PI / 2).
   */
  public static EasingInterpolator sineOut(float exponent) {
    final int key = ((int) (exponent * 10f)) | SINE_OUT_MASK;
    EasingInterpolator interpolator = cache.get(key);
    if (interpolator == null) {
      cache.append(key, interpolator = new SineInterpolator(exponent, false));
    }
    return interpolator;
  }

  /**
   * Serves both sineIn and sineOut: easeIn chooses the formula in getInterpolation and in inverse.
   */
  private static final class SineInterpolator extends EasingInterpolator {
    private final float exponent;
    private final boolean easeIn;

    SineInterpolator(float exponent, boolean easeIn) {
      this.exponent = exponent;
      this.easeIn = easeIn;
    }

    @Override
    public final float getInterpolation(float input) {
      if (easeIn) {
        return (float) Math.pow(1.0 - Math.cos(input * Math.PI / 2.0), exponent);
      }
      // Ease-out form 1 - (1 - sin)^e; e = 1 gives plain sin, and e = 2 lifts the value at 0.5
      // from 0.707 to about 0.914.
      return 1f - (float) Math.pow(1.0 - Math.sin(input * Math.PI / 2.0), exponent);
    }

    @Override
    public final float inverse(float input) {
      if (easeIn) {
        // Undoes the ease-in form with an e-th root followed by acos: for e = 1, 0.5 gives
        // acos(0.5) * 2 / PI = 0.667, and the forward curve maps 0.667 back to 0.5.
        return (float) (Math.acos(1.0 - Math.pow(input, 1.0 / exponent)) * 2.0 / Math.PI);
      }
      // Mirror of the line above: for e = 1, 0.5 gives asin(0.5) * 2 / PI = 0.333.
      return (float) (Math.asin(1.0 - Math.pow(1.0 - input, 1.0 / exponent)) * 2.0 / Math.PI);
    }
  }

  /**
   * Passes progress through easing and then through the inverse of inverseEase, skipping whichever
   * is null. Example: LINEAR with powerIn(1) turns 0.25 into sqrt(0.25) = 0.5, and when reversing
   * turns it into 1 - sqrt(0.75), about 0.134.
   */
  public static float interpolate(float progress, EasingInterpolator easing, EasingInterpolator inverseEase, boolean isReversing) {
    float value = progress;
    if (easing != null) {
      value = easing.interpolate(value, isReversing);
    }
    if (inverseEase != null) {
      value = inverseEase.interpolateInverse(value, isReversing);
    }
    return value;
  }
}
