/*
 * Drives the animation properties through the View's own transform setters, available from API 11,
 * so the framework keeps the matrix. Each transform setter marks the cached inverse stale, sets
 * the view property and calls updateLayout(). updateLayout() invalidates, in the parent, the union
 * of the view's transformed bounds and the area it invalidated last time. The z translation
 * becomes an extra scale factor that getScaleX() and getScaleY() divide back out.
 */
package com.ucweb.ui.flux.animation;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Drives the same properties through View's own property setters, so the framework builds the
 * matrix. This class keeps only the pivot fractions, the z translation and the scale base.
 */
@TargetApi(11)
final class ViewPropertyAnimator implements AnimationDriver {

  /**
   * Shared scratch rectangle, used only inside updateLayout().
   */
  private static final RectF tmpRect = new RectF();
  /**
   * The area last invalidated by updateLayout(), in the parent's coordinates; it is unioned in
   * next time so the old position is repainted.
   */
  private final RectF dirtyRect = new RectF();

  private final WeakReference<View> viewRef;

  private float translationZ = 0.0f;
  /**
   * measureScale(translationZ), multiplied into the view's own scale; it stays 1 until
   * setTranslationZ() runs.
   */
  private float scaleBase = 1.0f;

  private Matrix inverseMatrix;
  /**
   * Starts true so the first getInverseMatrix() call computes the inverse.
   */
  private boolean matrixDirty = true;

  float pivotXFraction = 0.5f;
  float pivotYFraction = 0.5f;

  @Override
  public final void resetTransform() {
    View view = viewRef.get();
    view.setTranslationX(0f);
    view.setTranslationY(0f);
    view.setScaleX(1f);
    view.setScaleY(1f);
    view.setRotation(0f);
    view.setRotationX(0f);
    view.setRotationY(0f);
    view.setAlpha(1f);

    // Pivots are stored in pixels from the current size, matching the 0.5 fractions below.
    view.setPivotX(view.getWidth() * 0.5f);
    view.setPivotY(view.getHeight() * 0.5f);

    pivotXFraction = 0.5f;
    pivotYFraction = 0.5f;

    translationZ = 0.0f;
    scaleBase = 1.0f;
    matrixDirty = true;
  }

  @Override
  public final Matrix getLayerMatrix() {
    return viewRef.get().getMatrix();
  }

  @Override
  public final Matrix getInverseMatrix() {
    // Recomputed only after a setter or resetTransform() marked it stale.
    if (matrixDirty) {
      matrixDirty = false;
      if (inverseMatrix == null) {
        inverseMatrix = new Matrix();
      }
      viewRef.get().getMatrix().invert(inverseMatrix);
    }
    return inverseMatrix;
  }

  @Override
  public final void setCameraDistance(float depth) {
    View view = viewRef.get();
    DisplayMetrics dm = view.getResources().getDisplayMetrics();

    // Camera distance grows with the depth relative to the screen width
    float factor = depth / dm.widthPixels + 1.0f;
    matrixDirty = true;
    // Worked example: depth 540 on a screen 1080 pixels wide gives factor 1.5, and at 320 dpi the
    // distance is 320 × 1.5 × 16 = 7680.
    view.setCameraDistance(dm.densityDpi * factor * 16.0f);
    updateLayout();
  }

  @Override
  public final void disableClipping() {
    // Only turns clipping off; no child areas are collected, since each child's own updateLayout()
    // invalidates in its parent.
    ViewGroup group = (ViewGroup) viewRef.get();
    group.setClipChildren(false);
    group.setClipToPadding(false);
  }

  private void updateLayout() {
    View view = viewRef.get();
    // When the view is gone or has no parent, nothing is invalidated and dirtyRect is kept.
    if (view != null && view.getParent() != null) {
      RectF rect = tmpRect;
      rect.set(0, 0, view.getWidth(), view.getHeight());
      view.getMatrix().mapRect(rect);
      // Offsetting by left and top moves the transformed bounds into the parent's coordinates.
      rect.offset(view.getLeft(), view.getTop());
      rect.union(dirtyRect);

      View parent = (View) view.getParent();
      // floor and ceil round outward, so a right edge at 20.2 invalidates through 21.
      parent.invalidate(
          (int) FloatMath.floor(rect.left), (int) FloatMath.floor(rect.top),
          (int) FloatMath.ceil(rect.right), (int) FloatMath.ceil(rect.bottom));
      dirtyRect.set(rect);
    }
  }

  @Override
  public final void commit() {
    // Invalidates the whole view; the transform setters already invalidate their own area.
    viewRef.get().invalidate();
  }

  @Override
  public final void setVisibility(int visibility) {
    viewRef.get().setVisibility(visibility);
  }

  //--------------------------------------------------------------------------------------
  //  Miscellaneous
  //--------------------------------------------------------------------------------------

  /**
   * <p>Returns the view's own transformation matrix.</p>
   */
  public static Matrix getViewMatrix(View view) {
    return view.getMatrix();
  }

  private final View.OnLayoutChangeListener layoutChangeListener;

  public ViewPropertyAnimator(WeakReference<View> viewRef) {
    this.viewRef = viewRef;
    this.layoutChangeListener = new ViewPropertyLayoutListener(this);
    viewRef.get().addOnLayoutChangeListener(layoutChangeListener);
  }

  @Override
  public final float getTranslationX() {
    return viewRef.get().getTranslationX();
  }

  @Override
  public final void setTranslationX(float translationX) {
    matrixDirty = true;
    viewRef.get().setTranslationX(translationX);
    updateLayout();
  }

  @Override
  public final float getTranslationY() {
    return viewRef.get().getTranslationY();
  }

  @Override
  public final void setTranslationY(float translationY) {
    matrixDirty = true;
    viewRef.get().setTranslationY(translationY);
    updateLayout();
  }

  @Override
  public final float getTranslationZ() {
    matrixDirty = true;
    return translationZ;
  }

  @Override
  public final void setTranslationZ(float translationZ) {
    matrixDirty = true;
    this.translationZ = translationZ;
    float scaleBase = FluxViewAnimator.measureScale(translationZ);
    // Rescales the view's current scale so the scale callers see is kept: old base 1.0 with 1.2
    // stored and new base 0.8 give relScale 0.8 and 0.96 stored, and getScaleX() still returns
    // 0.96 / 0.8 = 1.2.
    float relScale = scaleBase / this.scaleBase;
    this.scaleBase = scaleBase;
    View view = viewRef.get();
    view.setScaleX(view.getScaleX() * relScale);
    view.setScaleY(relScale * view.getScaleY());
    updateLayout();
  }

  @Override
  public final float getPivotX() {
    return pivotXFraction;
  }

  @Override
  public final void setPivotX(float pivotXFraction) {
    matrixDirty = true;
    this.pivotXFraction = pivotXFraction;
    View view = viewRef.get();
    // Converted to pixels from the current width, e.g. 0.25 of 200 gives 50.
    view.setPivotX(view.getWidth() * pivotXFraction);
    updateLayout();
  }

  @Override
  public final float getPivotY() {
    return pivotYFraction;
  }

  @Override
  public final void setPivotY(float pivotYFraction) {
    matrixDirty = true;
    this.pivotYFraction = pivotYFraction;
    View view = viewRef.get();
    view.setPivotY(view.getHeight() * pivotYFraction);
    updateLayout();
  }

  @Override
  public final float getScale() {
    return getScaleX();
  }

  @Override
  public final void setScale(float scale) {
    // Two setter calls, so updateLayout() runs twice.
    setScaleX(scale);
    setScaleY(scale);
  }

  @Override
  public final float getScaleX() {
    // Divides out the z scale base so callers see only the scale they set.
    return viewRef.get().getScaleX() / scaleBase;
  }

  @Override
  public final void setScaleX(float scaleX) {
    matrixDirty = true;
    // The view stores scaleBase times the given value, and getScaleX divides scaleBase out. For
    // example, scaleBase 0.8 and scaleX 1.5 store 1.2.
    viewRef.get().setScaleX(scaleBase * scaleX);
    updateLayout();
  }

  @Override
  public final float getScaleY() {
    return viewRef.get().getScaleY() / scaleBase;
  }

  @Override
  public final void setScaleY(float scaleY) {
    matrixDirty = true;
    viewRef.get().setScaleY(scaleBase * scaleY);
    updateLayout();
  }

  @Override
  public final float getRotation() {
    return viewRef.get().getRotation();
  }

  @Override
  public final void setRotation(float rotationZ) {
    matrixDirty = true;
    viewRef.get().setRotation(rotationZ);
    updateLayout();
  }

  @Override
  public final float getRotationX() {
    return viewRef.get().getRotationX();
  }

  @Override
  public final void setRotationX(float rotationX) {
    matrixDirty = true;
    viewRef.get().setRotationX(rotationX);
    updateLayout();
  }

  @Override
  public final float getAlpha() {
    return viewRef.get().getAlpha();
  }

  @Override
  public final void setAlpha(float alpha) {
    // Alpha does not change the matrix, so the inverse stays valid and no area is computed.
    viewRef.get().setAlpha(alpha);
  }

  @Override
  public final float getRotationY() {
    return viewRef.get().getRotationY();
  }

  @Override
  public final void setRotationY(float rotationY) {
    matrixDirty = true;
    viewRef.get().setRotationY(rotationY);
    updateLayout();
  }
}
