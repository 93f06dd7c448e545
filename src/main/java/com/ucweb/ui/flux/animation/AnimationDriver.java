package com.ucweb.ui.flux.animation;

import android.graphics.Matrix;

/**
 * Transform backend for one view. getOrCreate picks ViewPropertyAnimator or ViewAnimation per
 * view, and FluxViewAnimator forwards its transform properties here.
 */
public interface AnimationDriver
{
  float getTranslationX();

  Matrix getLayerMatrix();

  Matrix getInverseMatrix();

  float getPivotX();

  float getPivotY();

  float getTranslationY();

  float getTranslationZ();

  float getScale();

  float getAlpha();

  float getScaleX();

  float getScaleY();

  float getRotationY();

  float getRotation();

  float getRotationX();

  void setTranslationX(float paramFloat);

  void setPivotX(float paramFloat);

  void setPivotY(float paramFloat);

  void setTranslationY(float paramFloat);

  void setTranslationZ(float paramFloat);

  void setRotation(float paramFloat);

  void setScale(float paramFloat);

  void setScaleX(float paramFloat);

  void setScaleY(float paramFloat);

  void setCameraDistance(float paramFloat);

  void setAlpha(float paramFloat);

  void setRotationX(float paramFloat);

  void setRotationY(float paramFloat);

  void commit();

  void resetTransform();

  void disableClipping();

  void setVisibility(int visibility);
}
