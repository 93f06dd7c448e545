/*
 * Animates one float property through a FluxViewAnimator; a View target is converted with
 * FluxViewAnimator.getOrCreate before the base class stores it. Ids 1 to 12 cover translation,
 * pivot, scale, rotation and alpha, and ids 100 to 111 cover size, margins, scroll and padding.
 * readValue copies the current value into the FloatValue start, applyFraction writes the
 * interpolated value back, and setPlaying forwards to setKeepLayer.
 */
package com.ucweb.ui.flux.property;

import android.view.View;
import com.ucweb.ui.flux.animation.value.AnimatedValue;
import com.ucweb.ui.flux.animation.value.FloatValue;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

public final class TransformPropertyHandler extends PropertyHandler {

  public static final PropertyFactory FACTORY = new TransformPropertyFactory();
  /**
   * Set by createValue during the base constructor; because this field has no initializer, that
   * assignment is kept.
   */
  private FloatValue floatValue;

  public TransformPropertyHandler(Object target, int propertyId) {
    // The base class wraps whatever object it receives in its WeakReference, so the conversion has
    // to happen inside the super call.
    super(toAnimator(target), propertyId);
  }

  private static Object toAnimator(Object target) {
    // A View is replaced by the animator that FluxViewAnimator.getOrCreate returns; any other type
    // except FluxViewAnimator, null included, throws RuntimeException.
    if (target instanceof View) {
      target = FluxViewAnimator.getOrCreate((View) target);
    } else if (!(target instanceof FluxViewAnimator)) {
      throw new RuntimeException("target must be View or Transform");
    }
    return target;
  }

  @Override
  public final AnimatedValue createValue() {
    return (floatValue = new FloatValue());
  }

  @Override
  public final void applyFraction(float fraction) {
    final FluxViewAnimator transform = (FluxViewAnimator) target.get();
    final float interpolatedValue = floatValue.interpolate(fraction);
    // Ids 1 to 12 and 100 to 111 each map to one setter; any other id throws
    // IllegalArgumentException through unsupported.
    switch (propertyId) {
      case 1:
        transform.setTranslationX(interpolatedValue);
        break;

      case 2:
        transform.setTranslationY(interpolatedValue);
        break;

      case 3:
        transform.setTranslationZ(interpolatedValue);
        break;

      case 4:
        transform.setPivotX(interpolatedValue);
        break;

      case 5:
        transform.setPivotY(interpolatedValue);
        break;

      case 6:
        // Id 6 writes a single value through setScale, while ids 7 and 8 set each axis on its own.
        transform.setScale(interpolatedValue);
        break;

      case 7:
        transform.setScaleX(interpolatedValue);
        break;

      case 8:
        transform.setScaleY(interpolatedValue);
        break;

      case 9:
        transform.setRotation(interpolatedValue);
        break;

      case 10:
        transform.setRotationX(interpolatedValue);
        break;

      case 11:
        transform.setRotationY(interpolatedValue);
        break;

      case 12:
        transform.setAlpha(interpolatedValue);
        break;

      case 100:
        transform.setWidth(interpolatedValue);
        break;

      case 101:
        transform.setHeight(interpolatedValue);
        break;

      case 102:
        transform.setLeftMargin(interpolatedValue);
        break;

      case 103:
        transform.setTopMargin(interpolatedValue);
        break;

      case 104:
        transform.setRightMargin(interpolatedValue);
        break;

      case 105:
        transform.setBottomMargin(interpolatedValue);
        break;

      case 106:
        transform.setScrollX(interpolatedValue);
        break;

      case 107:
        transform.setScrollY(interpolatedValue);
        break;

      case 108:
        transform.setPaddingLeft(interpolatedValue);
        break;

      case 109:
        transform.setPaddingTop(interpolatedValue);
        break;

      case 110:
        transform.setPaddingRight(interpolatedValue);
        break;

      case 111:
        transform.setPaddingBottom(interpolatedValue);
        break;

      default:
        unsupported();
    }
  }

  @Override
  public final void readValue() {
    final FluxViewAnimator transform = (FluxViewAnimator) target.get();
    // The 0 default is never stored for an unknown id, because unsupported throws before the
    // assignment below.
    float startValue = 0f;
    switch (propertyId) {
      case 1:
        startValue = transform.getTranslationX();
        break;

      case 2:
        startValue = transform.getTranslationY();
        break;

      case 3:
        startValue = transform.getTranslationZ();
        break;

      case 4:
        startValue = transform.getPivotX();
        break;

      case 5:
        startValue = transform.getPivotY();
        break;

      case 6:
        startValue = transform.getAlpha();
        break;

      case 7:
        startValue = transform.getScaleX();
        break;

      case 8:
        startValue = transform.getScaleY();
        break;

      case 9:
        startValue = transform.getScale();
        break;

      case 10:
        startValue = transform.getRotation();
        break;

      case 11:
        startValue = transform.getRotationX();
        break;

      case 12:
        startValue = transform.getRotationY();
        break;

      case 100:
        startValue = transform.getWidth();
        break;

      case 101:
        startValue = transform.getHeight();
        break;

      case 102:
        startValue = transform.getLeftMargin();
        break;

      case 103:
        startValue = transform.getTopMargin();
        break;

      case 104:
        startValue = transform.getRightMargin();
        break;

      case 105:
        startValue = transform.getBottomMargin();
        break;

      case 106:
        startValue = transform.getScrollX();
        break;

      case 107:
        startValue = transform.getScrollY();
        break;

      case 108:
        startValue = transform.getPaddingLeft();
        break;

      case 109:
        startValue = transform.getPaddingTop();
        break;

      case 110:
        startValue = transform.getPaddingRight();
        break;

      case 111:
        startValue = transform.getPaddingBottom();
        break;

      default:
        unsupported();
    }
    // Only the start is written; the rest of floatValue is left as it was.
    floatValue.startValue = startValue;
  }

  /**
   * Passes the playing flag straight to setKeepLayer on the animator.
   */
  @Override
  public final void setPlaying(boolean playing) {
    ((FluxViewAnimator) target.get()).setKeepLayer(playing);
  }
}
