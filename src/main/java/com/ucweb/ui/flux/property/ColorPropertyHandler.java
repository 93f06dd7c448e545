/*
 * Animates a color on a view: id 1 is the background of any View, and id 2 is the text color of a
 * TextView. readValue stores the current color as the start of an IntValue that uses
 * ArgbEvaluator, and applyFraction writes the color for a given fraction back to the view.
 * Background colors are read with ColorDrawable.getColor where the platform has it; otherwise the
 * drawable is painted into a shared 1x1 bitmap and the pixel is read back.
 */
package com.ucweb.ui.flux.property;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import com.ucweb.ui.flux.animation.evaluator.ArgbEvaluator;
import com.ucweb.ui.flux.animation.value.AnimatedValue;
import com.ucweb.ui.flux.animation.value.IntValue;

public final class ColorPropertyHandler extends PropertyHandler {
  
  /**
   * ColorDrawable.getColor arrived in API 11, so older releases take the pixel path; the check is
   * made once, when the class loads.
   */
  private static final boolean USE_NATIVE_COLOR = (Build.VERSION.SDK_INT >= 11);
  public static final PropertyFactory FACTORY = new ColorPropertyFactory();
  private static Bitmap scratchBitmap;
  private static Canvas scratchCanvas;
  static {
    if (USE_NATIVE_COLOR) {
      scratchBitmap = null;
      scratchCanvas = null;
    } else {
      // Created only for the pixel path and shared by every read.
      scratchBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      scratchCanvas = new Canvas(scratchBitmap);
    }
  }
  // without ColorDrawable.getColor() the color is read back by drawing into a 1x1 bitmap
  private static int colorOf(ColorDrawable colorDrawable) {
    if (USE_NATIVE_COLOR) {
      return colorDrawable.getColor();
    } else {
      // Clearing first stops an earlier read from showing through a translucent color.
      scratchBitmap.eraseColor(Color.TRANSPARENT);
      colorDrawable.draw(scratchCanvas);
      return scratchBitmap.getPixel(0, 0);
    }
  }

  /**
   * Set by createValue while the base constructor runs; because this field has no initializer,
   * that assignment is not reset afterwards.
   */
  private IntValue colorValue;

  public ColorPropertyHandler(Object target, int propertyId) {
    super(target, propertyId);
    // Any other id throws IllegalArgumentException through unsupported, and a null target fails
    // the instanceof test.
    switch (propertyId) {
      case 1:
        if (!(target instanceof View))
          throw new RuntimeException("target must be View");
        break;

      case 2:
        if (!(target instanceof TextView))
          throw new RuntimeException("target must be TextView");
        break;

      default:
        unsupported();
    }
  }

  @Override
  public final AnimatedValue createValue() {
    colorValue = new IntValue().withEvaluator(ArgbEvaluator.INSTANCE);
    return colorValue;
  }

  @Override
  public final void applyFraction(float fraction) {
    final View view = (View) target.get();
    final int interpolatedColor = colorValue.interpolateInt(fraction);
    switch (propertyId) {
      case 1:
        // The background must be a ColorDrawable or null for this cast to succeed.
        final ColorDrawable colorDrawable = (ColorDrawable) view.getBackground();
        // Writes only when there is no background yet or when its color differs.
        if (colorDrawable == null || colorOf(colorDrawable) != interpolatedColor) {
          view.setBackgroundColor(interpolatedColor);
        }
        break;

      case 2:
        ((TextView) view).setTextColor(interpolatedColor);
        break;

      default:
        unsupported();
    }
  }

  @SuppressLint("NewApi")
  @Override
  public final void readValue() {
    final View view = (View) target.get();
    if (view == null) {
      return ;
    }
    final int startValue;
    switch (propertyId) {
      case 1:
        ColorDrawable bgDrawable = (ColorDrawable) view.getBackground();
        startValue = (bgDrawable != null ? colorOf(bgDrawable) : Color.TRANSPARENT);
        break;

      case 2:
        TextView textView = (TextView) view;
        ColorStateList colorStates = textView.getTextColors();
        // A missing color list starts from black; otherwise the start is the list's default color.
        startValue = (colorStates == null ? Color.BLACK : ((TextView) view).getTextColors().getDefaultColor());
        break;

      default:
        unsupported();
        return ;
    }
    colorValue.startValue = startValue;
  }

  /**
   * Colors need nothing while playing, so the call does nothing.
   */
  @Override
  public final void setPlaying(boolean playing) {
  }
}
