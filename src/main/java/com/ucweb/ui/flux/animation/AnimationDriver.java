/*
 * Declares the transform, pivot, alpha, camera, clipping and visibility operations that
 * FluxViewAnimator forwards to. FluxViewAnimator.getOrCreate picks either a ViewPropertyAnimator
 * or a ViewAnimation implementation once per view and keeps using it for that view.
 */
package com.ucweb.ui.flux.animation;

import android.graphics.Matrix;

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

  void setTranslationX(float value);

  void setPivotX(float value);

  void setPivotY(float value);

  void setTranslationY(float value);

  void setTranslationZ(float value);

  void setRotation(float value);

  void setScale(float value);

  void setScaleX(float value);

  void setScaleY(float value);

  void setCameraDistance(float value);

  void setAlpha(float value);

  void setRotationX(float value);

  void setRotationY(float value);

  /**
   * FluxViewAnimator calls this from apply and before every layout, margin or padding change.
   */
  void commit();

  void resetTransform();

  void disableClipping();

  void setVisibility(int visibility);
}
