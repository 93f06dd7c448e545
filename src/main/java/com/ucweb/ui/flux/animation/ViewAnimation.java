/*
 * Implements AnimationDriver as a zero-length Animation that stays set on its view, so
 * applyTransformation hands the framework the stored matrix and alpha at every draw. Each setter
 * stores its value and calls update(), which records the view's bounds and queues the animation in
 * its window's WindowAnimator, or in the static pending list until the view has a window token.
 * Once disableClipping() has run, update() also queues the view's animated children. BatchRunnable
 * later rebuilds the matrix from the stored properties and invalidates the old and new areas. The
 * handler, the holders map and the pending list are static and shared by every instance.
 */
package com.ucweb.ui.flux.animation;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

class ViewAnimation extends Animation implements AnimationDriver {

  //--------------------------------------------------------------------------------------
  //  Constants
  //--------------------------------------------------------------------------------------

  private static final boolean hasApi11 = Build.VERSION.SDK_INT >= 11;
  /**
   * OnAttachStateChangeListener needs API 12; on API 11 a layout change listener is registered
   * instead, and below 11 neither is.
   */
  private static final boolean hasApi12 = Build.VERSION.SDK_INT >= 12;
  /**
   * Selects how detachView() and detachChildren() remove views: clear the animation first, or
   * stash and restore every animation in the subtree.
   */
  private static final boolean canClearAnimation = hasApi11;
  private static final LinearInterpolator interpolator = new LinearInterpolator();

  //--------------------------------------------------------------------------------------
  //  Animation state
  //--------------------------------------------------------------------------------------

  final Matrix matrix = new Matrix();
  /**
   * Package-private so BatchRunnable reads the properties directly when it rebuilds the matrix;
   * the setters only store them.
   */
  float translationX = 0.0f;
  float translationY = 0.0f;
  float rotationX = 0.0f;
  float rotationY = 0.0f;
  float rotationZ = 0.0f;
  float scaleX = 1.0f;
  float scaleY = 1.0f;
  /**
   * Fractions of the view's size, not pixels; BatchRunnable multiplies them by the width and
   * height at flush time.
   */
  float pivotXFraction = 0.5f;
  float pivotYFraction = 0.5f;
  private float alpha = 1.0f;

  /**
   * depth plus translationZ becomes the camera's z translation in the 3D path, and depthScale, the
   * reciprocal of FluxViewAnimator.measureScale(depth), multiplies the scale there.
   */
  float depth = 0.0f;
  float depthScale = 1.0f;
  float translationZ = 0.0f;

  //--------------------------------------------------------------------------------------
  //  Concrete layout regions
  //--------------------------------------------------------------------------------------

  final RectF layerRect = new RectF();
  /**
   * viewRect holds the current area and layerRect above it the previous one; BatchRunnable fills
   * and empties both within one pass.
   */
  final RectF viewRect = new RectF();

  /**
   * Allocated only by disableClipping(), so these are null while FLAG_IS_ROOT is set. BatchRunnable
   * touches them only when that flag is clear.
   */
  RectF parentLayerRect;
  /**
   * Together with parentLayerRect, collects the areas of children queued through this view's
   * update(), which this view's own entry then invalidates.
   */
  RectF parentViewRect;

  /**
   * Recorded only by the first update() after a flush, so the flush sees the bounds from when the
   * animation was first queued.
   */
  int savedLeft;
  int savedTop;
  int savedWidth;
  int savedHeight;

  //--------------------------------------------------------------------------------------
  //  Miscellaneous
  //--------------------------------------------------------------------------------------

  final WeakReference<View> viewRef;

  /**
   * Starts with FLAG_IS_ROOT only: no child tracking and nothing queued.
   */
  private int flags = FLAG_IS_ROOT;
  /**
   * Allocated by the first getInverseMatrix() call and reused afterwards.
   */
  private Matrix inverseMatrix;

  //--------------------------------------------------------------------------------------
  //  Constructors
  //--------------------------------------------------------------------------------------

  public ViewAnimation(WeakReference<View> viewRef) {
    this.viewRef = viewRef;
    // Zero duration with fill-after keeps the final transformation applied, and the empty reset()
    // and setStartTime() overrides keep the framework from restarting it.
    setInterpolator(interpolator);
    setFillAfter(true);
    setDuration(0);

    View view = viewRef.get();
    if (view instanceof ViewGroup) {
      ((ViewGroup) view).setAnimationCacheEnabled(false);
    }
    // Setting itself as the view's animation is what makes applyTransformation run at each draw of
    // the view.
    view.setAnimation(this);

    if (hasApi12) {
      // AttachListener sets this animation again each time the view is attached to a window.
      view.addOnAttachStateChangeListener(new AttachListener(this));
    } else if (hasApi11) {
      view.addOnLayoutChangeListener(new ViewAnimationLayoutListener(this));
    }
  }

  //--------------------------------------------------------------------------------------
  //  AnimationDriver implementation
  //--------------------------------------------------------------------------------------

  @Override
  public final void resetTransform() {
    // Resets the matrix and values directly instead of through update(), so nothing is queued or
    // invalidated here; FLAG_IS_DIRTY makes the next getInverseMatrix() recompute.
    matrix.reset();
    setFlag(FLAG_IS_DIRTY, true);
    translationX = 0f;
    translationY = 0f;
    translationZ = 0f;
    rotationX = 0f;
    rotationY = 0f;
    rotationZ = 0f;
    scaleX = 1f;
    scaleY = 1f;
    pivotXFraction = 0.5f;
    pivotYFraction = 0.5f;
    alpha = 1f;

    depth = 0.0f;
    depthScale = 1.0f;
  }

  @Override
  public final Matrix getLayerMatrix() {
    return matrix;
  }

  @Override
  public final Matrix getInverseMatrix() {
    // Recomputed only when a transform change or reset marked it stale; the first call always
    // allocates and inverts.
    if (inverseMatrix == null || hasFlag(FLAG_IS_DIRTY)) {
      setFlag(FLAG_IS_DIRTY, false);
      if (inverseMatrix == null) {
        inverseMatrix = new Matrix();
      }
      matrix.invert(inverseMatrix);
    }
    return inverseMatrix;
  }

  @Override
  public final void setCameraDistance(float depth) {
    // An unchanged depth returns early, so nothing is queued.
    if (this.depth == depth) {
      return;
    }
    this.depth = depth;
    this.depthScale = 1.0f / FluxViewAnimator.measureScale(depth);
    update(true, false);
  }

  @Override
  public final void commit() {
    // Queues without flagging a transform change, so the flush invalidates the old and new areas
    // but keeps the matrix.
    update(false, false);
  }

  @Override
  public final void setVisibility(int visibility) {
    View view = viewRef.get();
    view.setVisibility(visibility);
    // Only a visible view keeps this animation set; BatchRunnable also skips views that are not
    // VISIBLE.
    view.setAnimation(visibility == View.VISIBLE ? this : null);
  }

  @Override
  public final void disableClipping() {
    // Takes effect only once: clearing FLAG_IS_ROOT makes update() queue animated children and
    // BatchRunnable collect their areas in the rects allocated here, and the cast requires the
    // view to be a ViewGroup.
    if (hasFlag(FLAG_IS_ROOT)) {
      setFlag(FLAG_IS_ROOT, false);
      ViewGroup group = (ViewGroup) viewRef.get();
      group.setClipChildren(false);
      group.setClipToPadding(false);
      parentLayerRect = new RectF();
      parentViewRect = new RectF();
    }
  }

  //--------------------------------------------------------------------------------------
  //  Transformation properties
  //--------------------------------------------------------------------------------------

  @Override
  public final float getTranslationX() {
    return translationX;
  }

  @Override
  public final void setTranslationX(float translationX) {
    this.translationX = translationX;
    update(true, false);
  }

  @Override
  public final float getTranslationY() {
    return translationY;
  }

  @Override
  public final void setTranslationY(float translationY) {
    this.translationY = translationY;
    update(true, false);
  }

  @Override
  public final float getTranslationZ() {
    return translationZ;
  }

  @Override
  public final void setTranslationZ(float translationZ) {
    this.translationZ = translationZ;
    update(true, false);
  }

  @Override
  public final float getPivotX() {
    return pivotXFraction;
  }

  @Override
  public final void setPivotX(float pivotXFraction) {
    this.pivotXFraction = pivotXFraction;
    update(true, false);
  }

  @Override
  public final float getPivotY() {
    return pivotYFraction;
  }

  @Override
  public final void setPivotY(float pivotYFraction) {
    this.pivotYFraction = pivotYFraction;
    update(true, false);
  }

  @Override
  public final float getScale() {
    // Returns scaleX only; scaleY can differ after setScaleY().
    return scaleX;
  }

  @Override
  public final void setScale(float scale) {
    this.scaleX = scale;
    this.scaleY = scale;
    update(true, false);
  }

  @Override
  public final float getScaleX() {
    return scaleX;
  }

  @Override
  public final void setScaleX(float scaleX) {
    this.scaleX = scaleX;
    update(true, false);
  }

  @Override
  public final float getScaleY() {
    return scaleY;
  }

  @Override
  public final void setScaleY(float scaleY) {
    this.scaleY = scaleY;
    update(true, false);
  }

  @Override
  public final float getRotation() {
    return rotationZ;
  }

  @Override
  public final void setRotation(float rotationZ) {
    this.rotationZ = rotationZ;
    update(true, false);
  }

  @Override
  public final float getRotationX() {
    return rotationX;
  }

  @Override
  public final void setRotationX(float rotationX) {
    this.rotationX = rotationX;
    update(true, false);
  }

  @Override
  public final float getRotationY() {
    return rotationY;
  }

  @Override
  public final void setRotationY(float rotationY) {
    this.rotationY = rotationY;
    update(true, false);
  }

  @Override
  public final float getAlpha() {
    return alpha;
  }

  @Override
  public final void setAlpha(float alpha) {
    this.alpha = alpha;
    // Alpha is not part of the matrix, so the transform flag stays clear and the flush only
    // invalidates the view's area.
    update(false, false);
  }

  @Override
  public void reset() {
    // Intentionally empty: the animation state must never be reset by Animation#reset()
  }

  @Override
  public void setStartTime(long startTime) {
    // Intentionally empty: the animation has no timeline
  }

  //--------------------------------------------------------------------------------------
  //  View / View property animation compatibility
  //--------------------------------------------------------------------------------------

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    // Called by the framework while the view draws, so a rebuilt matrix shows up at the next draw.
    transformation.setAlpha(alpha);
    transformation.getMatrix().set(matrix);
  }

  void setFlag(int flag, boolean value) {
    if (value) {
      flags |= flag;
    } else {
      flags &= ~flag;
    }
  }

  boolean hasFlag(int flag) {
    // True if any bit of the mask is set, which matters for the two-bit FLAG_IS_QUEUED.
    return (flags & flag) != 0;
  }

  /**
   * <p>Records the view's current bounds and queues this animation (and, for a view that tracks
   * its children, the children's animations) for the next flush of its window.</p>
   *
   * @param transformChanged Whether the matrix has to be rebuilt.
   * @param fromLayout Whether this animation is queued through its parent's update.
   */
  private void update(boolean transformChanged, boolean fromLayout) {
    if (transformChanged) {
      // FLAG_IS_DIRTY also marks the cached inverse matrix stale.
      setFlag(FLAG_IS_TRANSFORM | FLAG_IS_DIRTY, true);
    }
    // Only the first update() since the last flush records bounds and queues; later calls just add
    // flags below.
    if (!hasFlag(FLAG_IS_QUEUED)) {
      View view = viewRef.get();
      savedLeft = view.getLeft();
      savedTop = view.getTop();
      savedWidth = view.getWidth();
      savedHeight = view.getHeight();

      // Once clipping is disabled, animated children are queued first with fromLayout true, so
      // each one precedes this view in the batch and adds its area to this view's parent rects.
      if (!hasFlag(FLAG_IS_ROOT)) {
        final ViewGroup parent = (ViewGroup) view;
        for (int i = parent.getChildCount() - 1; i >= 0; --i) {
          View child = parent.getChildAt(i);
          ViewAnimation anim = getViewAnimation(child);
          if (anim != null) {
            anim.update(/*transformChanged*/false, /*fromLayout*/true);
          }
        }
      }

      view = viewRef.get();
      final IBinder root = view.getWindowToken();

      // Views not yet attached to a window are queued once their first layout happens
      if (root == null) {
        pending.add(this);
        if (!runnablePosted) {
          runnablePosted = true;
          handler.postAtFrontOfQueue(attachRunnable);
        }
      } else {
        // Non-immediate: the flush runs from the handler post or from the next global layout.
        getHolder(root, view).enqueue(this, false);
      }
    }
    // Set after queueing; either bit makes FLAG_IS_QUEUED true, so repeated calls skip the block
    // above until BatchRunnable clears them.
    if (fromLayout) {
      setFlag(FLAG_IS_BOUND, true);
    } else {
      setFlag(FLAG_IS_DIRTY_BOUND, true);
    }
  }

  static ViewAnimation getViewAnimation(View view) {
    // Null when the view has no animation or an animation of another class.
    return view.getAnimation() instanceof ViewAnimation ? (ViewAnimation) view.getAnimation() : null;
  }

  static ViewGroup getParentGroup(View view) {
    return view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
  }

  static WindowAnimator getHolder(IBinder root, View view) {
    // One WindowAnimator per window token, created lazily; as a WeakHashMap key the token lets its
    // entry go once nothing else references it.
    WindowAnimator holder = holders.get(root);
    if (holder == null) {
      holder = new WindowAnimator(view);
      holders.put(root, holder);
    }
    return holder;
  }

  //--------------------------------------------------------------------------------------
  //  View-compatible methods
  //--------------------------------------------------------------------------------------

  /**
   * <p>Main-thread handler used to schedule queued updates.</p>
   */
  static final Handler handler = new Handler();
  static final WeakHashMap<IBinder, WindowAnimator> holders = new WeakHashMap<>();
  /**
   * Animations waiting for their view's window token; AttachRunnable reads this list.
   */
  static final ArrayList<ViewAnimation> pending = new ArrayList<>();
  /**
   * True from posting attachRunnable until it runs.
   */
  static boolean runnablePosted = false;

  private static final Runnable attachRunnable = new AttachRunnable();

  // Views whose animations are stashed while views are removed
  private static ArrayList<View> savedViews;
  /**
   * Parallel to savedViews: index i holds the animation taken from view i.
   */
  private static ArrayList<Animation> savedAnimations;

  public static void detachView(View view) {
    // A view without a parent is left alone. ViewGroup keeps drawing a removed child that still
    // has an animation as a disappearing child, so the animation is cleared first.
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      if (canClearAnimation) {
        view.setAnimation(null);
        parent.removeView(view);
      } else {
        // Below API 11 every animation in the subtree is stashed before removal and restored
        // afterwards, so the views keep them.
        stashAnimations(view);
        parent.removeView(view);
        restoreAnimations();
      }
    }
  }

  public static void detachChildren(ViewGroup parent) {
    if (canClearAnimation) {
      for (int i = parent.getChildCount() - 1; i >= 0; --i) {
        parent.getChildAt(i).setAnimation(null);
      }
      parent.removeAllViews();
    } else {
      // Same stash, remove and restore as detachView(), over every child's subtree.
      for (int i = parent.getChildCount() - 1; i >= 0; --i) {
        stashAnimations(parent.getChildAt(i));
      }
      parent.removeAllViews();
      restoreAnimations();
    }
  }

  private static void stashAnimations(View view) {
    stashAnimation(view);
    if (view instanceof ViewGroup) {
      ArrayList<ViewGroup> children = new ArrayList<ViewGroup>();
      children.add((ViewGroup) view);
      // The list doubles as a breadth-first queue: groups appended inside the loop are still
      // visited because size() is read on each iteration.
      for (int i = 0; i < children.size(); ++i) {
        ViewGroup parent = children.get(i);
        for (int j = parent.getChildCount() - 1; j >= 0; --j) {
          View child = parent.getChildAt(j);
          stashAnimation(child);
          if (child instanceof ViewGroup) {
            children.add((ViewGroup) child);
          }
        }
      }
    }
  }

  private static void restoreAnimations() {
    if (savedViews != null) {
      // Restores by matching index, then empties both lists for the next stash.
      ArrayList<View> views = savedViews;
      ArrayList<Animation> animations = savedAnimations;
      for (int i = views.size() - 1; i >= 0; --i) {
        views.get(i).setAnimation(animations.get(i));
      }
      views.clear();
      animations.clear();
    }
  }

  private static void stashAnimation(View view) {
    // Views without an animation are not recorded; the lists are allocated on first use.
    if (view.getAnimation() != null) {
      if (savedViews == null) {
        savedViews = new ArrayList<View>();
        savedAnimations = new ArrayList<Animation>();
      }
      savedViews.add(view);
      savedAnimations.add(view.getAnimation());
      view.setAnimation(null);
    }
  }

  //--------------------------------------------------------------------------------------
  //  Bitwise flags
  //--------------------------------------------------------------------------------------

  /**
   * <p>Set until {@link #disableClipping()} turns the view into a group that tracks the dirty
   * areas of its animated children.</p>
   */
  static final int FLAG_IS_ROOT = 1 << 0;

  /**
   * <p>Set when a transformation property changed; the matrix is rebuilt on the next flush.</p>
   */
  static final int FLAG_IS_TRANSFORM = 1 << 1;

  /**
   * <p>Set when the inverse matrix is stale.</p>
   */
  static final int FLAG_IS_DIRTY = 1 << 2;

  /**
   * <p>Set when the animation is queued by its own change; its area is invalidated on flush.</p>
   */
  static final int FLAG_IS_DIRTY_BOUND = 1 << 3;

  /**
   * <p>Set when the animation is queued in either way for the next flush.</p>
   */
  static final int FLAG_IS_QUEUED = (1 << 3) | (1 << 4);

  /**
   * <p>Set when the animation is queued through its parent's update; its area is added to the
   * parent's tracked area on flush.</p>
   */
  static final int FLAG_IS_BOUND = 1 << 4;
}
