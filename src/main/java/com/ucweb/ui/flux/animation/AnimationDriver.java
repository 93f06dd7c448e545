package com.ucweb.ui.flux.animation;

import android.graphics.Matrix;

/**
 * Transform backend for one view. getOrCreate picks ViewPropertyAnimator or ViewAnimation per
 * view, and FluxViewAnimator forwards its transform properties here.
 */
public interface AnimationDriver
{
  float getAlpha2();

  Matrix getLayerMatrix();

  Matrix getMatrix2();

  float getPivotX();

  float getPivotY();

  float getRotation2();

  float getRotationX2();

  float getRotationY2();

  float getWidth();

  float getScaleX2();

  float getScaleY2();

  float getTranslationZ();

  float getTranslationX2();

  float getTranslationY2();

  void setAlpha2(float paramFloat);

  void setPivotX(float paramFloat);

  void setPivotY(float paramFloat);

  void setRotation2(float paramFloat);

  void setRotationX2(float paramFloat);

  void setRotationY2(float paramFloat);

  void setScale(float paramFloat);

  void setScaleX2(float paramFloat);

  void setScaleY2(float paramFloat);

  void setTranslation(float paramFloat);

  void setTranslationZ(float paramFloat);

  void setTranslationX2(float paramFloat);

  void setTranslationY2(float paramFloat);

  void commit();

  void reset4();

  void restore();

  void setVisibility2(int visibility);
}
