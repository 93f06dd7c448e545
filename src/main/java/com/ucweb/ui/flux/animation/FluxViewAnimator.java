/*
 * Keeps one FluxViewAnimator per View in a weak map, each wrapping an AnimationDriver chosen once
 * from the API level and any flags registered for that view. It offers chainable getters and
 * setters for transform, size, margins, padding and scroll. Transform calls go to the driver,
 * while layout calls edit the view directly after driver.commit. Every instance call checks that
 * the weakly held view is still alive, and getters return defaults once it is gone. The mode,
 * layerTarget, keepLayer and propagation fields decide which layer type goes onto the view, its
 * direct children or the leaves of its subtree. Static helpers use the driver's matrices for
 * hit-testing and for bounds in parent coordinates.
 */
package com.ucweb.ui.flux.animation;

import android.annotation.SuppressLint;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

@SuppressLint({"InlinedApi"})
public final class FluxViewAnimator
{
  // Shared scratch camera, used only by measureScale, which saves and restores it around each use.
  static final Camera camera;
  // Keys are held weakly, and each animator reaches its view only through a WeakReference, so an
  // entry does not keep its view alive.
  private static final WeakHashMap<View, FluxViewAnimator> animators;
  private static final boolean hasHoneycomb = Build.VERSION.SDK_INT >= 11;
  public static final boolean hasHoneycombMr1;
  public static final boolean hasTransforms;
  private static final int layerHardware;
  private static final int layerNone;
  private static final int layerSoftware;
  static final Matrix tmpMatrix;
  static final RectF tmpRect;
  // Shared static scratch buffer for isPointInView, so calls on different threads must not
  // overlap.
  private static final float[] tmpPoints = new float[2];
  // Per-view driver-selection flags, read only when getOrCreate first builds an animator for the
  // view.
  private static final WeakHashMap<View, Integer> viewFlags = new WeakHashMap<View, Integer>(32);
  private final AnimationDriver driver;
  // Decides whether the layer stays on in mode 2. applyLayerRecursive also reads it to decide
  // layers for mode-2 children.
  protected boolean keepLayer = false;
  // Abstract layer choice from 0 to 3, turned into a real layer type by computeLayerType.
  protected int layerTarget = 0;
  // Whether a layer is currently applied. applyLayer does nothing when asked for the state already
  // recorded here.
  protected boolean layerActive = false;
  // 0 and 1 clear the layer, 2 follows keepLayer, and 3 forces it on. Children whose mode is
  // neither 0 nor 2 are skipped during propagation.
  protected int mode = 0;
  // 0 layers the view itself, 1 layers its direct children, and 2 layers the leaves of its
  // subtree.
  protected int propagation = 0;
  private final WeakReference<View> viewRef;

  static
  {
    hasTransforms = Build.VERSION.SDK_INT >= 11;
    hasHoneycombMr1 = Build.VERSION.SDK_INT >= 12;
    // These values are passed straight to View.setLayerType; 0, 1 and 2 match LAYER_TYPE_NONE,
    // LAYER_TYPE_SOFTWARE and LAYER_TYPE_HARDWARE.
    layerNone = 0;
    layerSoftware = 1;
    layerHardware = 2;
    animators = new WeakHashMap<View, FluxViewAnimator>(128);
    camera = new Camera();
    tmpMatrix = new Matrix();
    tmpRect = new RectF();
  }

  private FluxViewAnimator(AnimationDriver driver, WeakReference<View> viewRef)
  {
    this.driver = driver;
    this.viewRef = viewRef;
  }

  // Turns the layer on (using computeLayerType) or off (layerNone) for the views chosen by
  // propagation. Because of the early equality guard, changing a setting while active needs an
  // off-then-on pair, as clearPropagation and setLayerType do.
  private void applyLayer(boolean active)
  {
    if (this.layerActive != active)
    {
      this.layerActive = active;
      int i;
      if (active)
        i = computeLayerType();
      else
        i = layerNone;
      View localView = this.viewRef.get();
      switch (this.propagation)
      {
      case 0:
        setViewLayer(localView, i);
        break;
      case 1:
        if (localView instanceof ViewGroup)
        {
          ViewGroup localViewGroup = (ViewGroup)localView;
          for (int j = localViewGroup.getChildCount() - 1; j >= 0; j--)
          {
            View child = localViewGroup.getChildAt(j);
            int k;
            // A child with its own animator gets its own layer type when its mode is 0 or 2. In
            // any other mode, continue skips it and its layer stays untouched.
            if (animators.containsKey(child))
            {
              FluxViewAnimator localFluxViewAnimator = getOrCreate(child);
              switch (localFluxViewAnimator.mode)
              {
              case 0:
              case 2:
                k = localFluxViewAnimator.computeLayerType();
                break;
              default:
                continue;
              }
            }
            else
              k = i;
            setViewLayer(child, k);
          }
          break;
        }
        // Reached only when the view is not a ViewGroup; a leaf then falls back to layering
        // itself.
        setViewLayer(localView, i);
        break;
      case 2:
        applyLayerRecursive(localView, i);
        break;
      default:
        break;
      }
    }
  }

  // Only leaf views ever reach setViewLayer, and ViewGroups along the way get no layer of their
  // own. A registered descendant replaces the inherited type for its own subtree.
  private void applyLayerRecursive(View view, int layerType)
  {
    if ((view instanceof ViewGroup))
    {
      ViewGroup localViewGroup = (ViewGroup)view;
      for (int j = localViewGroup.getChildCount() - 1; j >= 0; j--)
      {
        View localView = localViewGroup.getChildAt(j);
        int k;
        if (animators.containsKey(localView))
        {
          FluxViewAnimator localFluxViewAnimator = getOrCreate(localView);
          switch (localFluxViewAnimator.mode)
          {
          case 0:
            k = localFluxViewAnimator.computeLayerType();
            break;
          case 2:
            if (this.keepLayer)
              k = localFluxViewAnimator.computeLayerType();
            else
              k = layerNone;
            break;
          default:
            continue;
          }
        }
        else
          k = layerType;
        applyLayerRecursive(localView, k);
      }
    }
    else
    {
      setViewLayer(view, layerType);
    }
  }

  private View getView()
  {
    return this.viewRef.get();
  }

  private static boolean hasFlag(int flags, int flag)
  {
    return (flags & flag) != 0;
  }

  // On API 11 and later this sets a real layer. Older devices only have the drawing cache, so any
  // type other than none turns the cache on, and invalidate redraws the view.
  @SuppressLint({"NewApi"})
  private static void setViewLayer(View view, int layerType)
  {
    if (hasHoneycomb)
    {
      view.setLayerType(layerType, null);
      return;
    }
    view.setDrawingCacheEnabled(layerType != layerNone);
    view.invalidate();
  }

  // API 11 and later can switch off child and padding clipping on the group directly. Older
  // versions hand the job to the driver, which creates an animator for the group if it had none.
  public static void disableClipping(ViewGroup group)
  {
    if (group == null)
      return;
    if (hasTransforms)
    {
      group.setClipChildren(false);
      group.setClipToPadding(false);
      return;
    }
    getOrCreate(group).driver.disableClipping();
  }

  // Takes x and y in the parent's coordinates. It subtracts left and top to get view-local
  // coordinates, then undoes the view's transform with the inverse matrix. Example: a view at (10,
  // 20) with width 100 and an identity transform maps the point (50, 30) to (40, 10), which is
  // inside.
  public static boolean isPointInView(View view, float x, float y)
  {
    float f1 = x - view.getLeft();
    float f2 = y - view.getTop();
    // On API 11 and later, getOrCreate runs even for views with no animator, so hit-testing
    // registers one. After that, containsKey checks in setVisibility, resetView and layer
    // propagation see the view.
    if (hasTransforms || animators.containsKey(view))
    {
      Matrix localMatrix = getOrCreate(view).getInverseMatrix();
      if (localMatrix != null)
      {
        float[] arrayOfFloat = tmpPoints;
        arrayOfFloat[0] = f1;
        arrayOfFloat[1] = f2;
        localMatrix.mapPoints(arrayOfFloat);
        f1 = arrayOfFloat[0];
        f2 = arrayOfFloat[1];
      }
    }
    // Both edges count as inside, so a point exactly at width or height still hits.
    return (f1 >= 0.0F) && (f1 <= view.getWidth()) && (f2 >= 0.0F) && (f2 <= view.getHeight());
  }

  // Writes the view's frame, in parent coordinates, into bounds, widened by its transform when
  // that is not the identity. Example: a 100x50 view at (10, 20) scaled by 2 about its origin
  // gives (10, 20, 210, 120).
  public static void getBounds(View view, RectF bounds)
  {
    Matrix matrix = null;
    // The driver's layer matrix is used only when the view's current Animation is exactly a
    // ViewAnimation. Otherwise, on API 11 and later, the matrix is read from the view's own
    // properties.
    if (hasViewDriver(view))
    {
      FluxViewAnimator localFluxViewAnimator = getOrCreate(view);
      if (localFluxViewAnimator.getView() != null)
        matrix = localFluxViewAnimator.driver.getLayerMatrix();
    }
    else if (hasTransforms)
    {
      matrix = ViewPropertyAnimator.getViewMatrix(view);
    }
    if ((matrix != null) && (!matrix.isIdentity()))
    {
      bounds.set(0.0F, 0.0F, view.getWidth(), view.getHeight());
      matrix.mapRect(bounds);
      bounds.offset(view.getLeft(), view.getTop());
      return;
    }
    bounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
  }

  // Throws for a null view. The driver is fixed when the animator is first built, so setViewFlags
  // calls made later have no effect on it. Example: flags 1 on API 11 gives ViewAnimation, while
  // the same flags on API 12 give ViewPropertyAnimator.
  public static FluxViewAnimator getOrCreate(View view)
  {
    if (view == null)
      throw new RuntimeException("View can't be null");
    // Views with no registered flags behave as flags 0, which selects ViewPropertyAnimator on API
    // 11 and later.
    Integer localInteger = viewFlags.get(view);
    int i;
    if (localInteger != null)
      i = localInteger.intValue();
    else
      i = 0;
    FluxViewAnimator localFluxViewAnimator = animators.get(view);
    if (localFluxViewAnimator == null)
    {
      WeakReference<View> localWeakReference = new WeakReference<View>(view);
      AnimationDriver localAnimationDriver;
      // flag 2 always selects the animation-based driver, flag 1 does so below API 12
      if (hasTransforms && !hasFlag(i, 2) && (!hasFlag(i, 1) || hasHoneycombMr1))
        localAnimationDriver = new ViewPropertyAnimator(localWeakReference);
      else
        localAnimationDriver = new ViewAnimation(localWeakReference);
      localFluxViewAnimator = new FluxViewAnimator(localAnimationDriver, localWeakReference);
      // Caching the animator means later calls for the same view share its mode, layer and
      // propagation state.
      animators.put(view, localFluxViewAnimator);
    }
    return localFluxViewAnimator;
  }

  // Compares the exact class, so a subclass of ViewAnimation set as the view's animation returns
  // false.
  public static boolean hasViewDriver(View view)
  {
    return (view.getAnimation() != null) && (view.getAnimation().getClass() == ViewAnimation.class);
  }

  public static void removeFromParent(View view)
  {
    if (view != null)
      ViewAnimation.detachView(view);
  }

  public static void removeAllChildren(ViewGroup group)
  {
    if (group != null)
      ViewAnimation.detachChildren(group);
  }

  // Checks the map first, so resetting a view that has no animator does not create one.
  public static void resetView(View view)
  {
    if ((view != null) && (animators.containsKey(view)))
      getOrCreate(view).reset();
  }

  // A view that has an animator changes visibility through its driver; any other view is set
  // directly.
  public static void setVisibility(View view, int visibility)
  {
    if (view != null)
    {
      if (animators.containsKey(view))
      {
        getOrCreate(view).driver.setVisibility(visibility);
        return;
      }
      view.setVisibility(visibility);
    }
  }

  // Must be called before the view's first getOrCreate for the flags to affect which driver is
  // chosen.
  public static void setViewFlags(View view, int flags)
  {
    viewFlags.put(view, Integer.valueOf(flags));
  }

  // scale factor that a camera translation along z gives
  static float measureScale(float z)
  {
    // save and restore keep the shared camera unchanged after the z translation. The result lands
    // in the shared tmpMatrix.
    camera.save();
    camera.translate(0.0F, 0.0F, z);
    camera.getMatrix(tmpMatrix);
    camera.restore();
    // mapRadius gives the average scaled length of a radius-100 circle, so a matrix that halves
    // distances yields 50 / 100 = 0.5.
    return tmpMatrix.mapRadius(100.0F) / 100.0F;
  }

  // Pushes the driver's pending state to the view, and does nothing once the view has been
  // collected.
  public final void apply()
  {
    if (getView() != null)
      this.driver.commit();
  }

  // When a layer is active, it is removed from the old propagation targets before being applied to
  // the view alone. Otherwise the field simply resets to 0.
  public final FluxViewAnimator clearPropagation()
  {
    if (this.propagation != 0)
    {
      if (this.layerActive)
      {
        applyLayer(false);
        this.propagation = 0;
        applyLayer(true);
      }
      else
      {
        this.propagation = 0;
      }
    }
    return this;
  }

  // On API 11 and later, targets 0 and 1 map to hardware, 2 to software and 3 to none; for
  // example, target 2 gives layerSoftware (1). Out-of-range values also map to hardware.
  private int computeLayerType()
  {
    if (hasHoneycomb)
    {
      switch (this.layerTarget)
      {
      case 0:
      case 1:
      default:
        return layerHardware;
      case 2:
        return layerSoftware;
      case 3:
      }
      return layerNone;
    }
    // Before API 11, target 1 gives no layer and every other target gives the software drawing
    // cache.
    if (this.layerTarget == 1)
      return layerNone;
    return layerSoftware;
  }

  public final float getTranslationX()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getTranslationX();
    return f;
  }

  // The layout params must be MarginLayoutParams or null, or the cast throws ClassCastException.
  // The other margin getters and setters have the same rule.
  public final float getBottomMargin()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
      f = 0.0F;
      if (localMarginLayoutParams != null)
        f = localMarginLayoutParams.bottomMargin;
    }
    return f;
  }

  // Reads the requested height from the layout params. A negative value such as MATCH_PARENT or
  // WRAP_CONTENT is replaced by the measured height, so WRAP_CONTENT measured at 48 returns 48.
  // With no layout params it returns 0.
  public final float getHeight()
  {
    View localView = getView();
    if (localView != null)
    {
      ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
      int i;
      if (localLayoutParams != null)
        i = localLayoutParams.height;
      else
        i = 0;
      if (i < 0)
        i = localView.getHeight();
      return i;
    }
    return 0.0F;
  }

  public final Matrix getInverseMatrix()
  {
    if (getView() != null)
      return this.driver.getInverseMatrix();
    return null;
  }

  public final float getPaddingBottom()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = localView.getPaddingBottom();
    return f;
  }

  public final float getPaddingLeft()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = localView.getPaddingLeft();
    return f;
  }

  public final float getPaddingRight()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = localView.getPaddingRight();
    return f;
  }

  public final float getPaddingTop()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = localView.getPaddingTop();
    return f;
  }

  public final float getPivotX()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getPivotX();
    return f;
  }

  public final float getPivotY()
  {
    View localView = getView();
    // Unlike the other getters, this one returns 0.5 instead of 0 once the view is gone.
    float f = 0.5F;
    if (localView != null)
      f = this.driver.getPivotY();
    return f;
  }

  public final float getLeftMargin()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
      f = 0.0F;
      if (localMarginLayoutParams != null)
        f = localMarginLayoutParams.leftMargin;
    }
    return f;
  }

  public final float getTopMargin()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
      f = 0.0F;
      if (localMarginLayoutParams != null)
        f = localMarginLayoutParams.topMargin;
    }
    return f;
  }

  public final float getRightMargin()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
      f = 0.0F;
      if (localMarginLayoutParams != null)
        f = localMarginLayoutParams.rightMargin;
    }
    return f;
  }

  public final float getTranslationY()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getTranslationY();
    return f;
  }

  public final float getTranslationZ()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getTranslationZ();
    return f;
  }

  public final float getScale()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getScale();
    return f;
  }

  public final float getAlpha()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getAlpha();
    return f;
  }

  public final float getScaleX()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getScaleX();
    return f;
  }

  public final float getScaleY()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getScaleY();
    return f;
  }

  public final float getScrollX()
  {
    View localView = getView();
    if (localView != null)
      return localView.getScrollX();
    return 0.0F;
  }

  public final float getScrollY()
  {
    View localView = getView();
    if (localView != null)
      return localView.getScrollY();
    return 0.0F;
  }

  public final float getRotation()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getRotation();
    return f;
  }

  public final float getRotationX()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getRotationX();
    return f;
  }

  public final float getRotationY()
  {
    View localView = getView();
    float f = 0.0F;
    if (localView != null)
      f = this.driver.getRotationY();
    return f;
  }

  public final float getWidth()
  {
    View localView = getView();
    if (localView != null)
    {
      ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
      int i;
      if (localLayoutParams != null)
        i = localLayoutParams.width;
      else
        i = 0;
      if (i < 0)
        i = localView.getWidth();
      return i;
    }
    return 0.0F;
  }

  // No clamping happens here; setTranslationX receives the raw sum.
  public final void offsetTranslationX(float delta)
  {
    setTranslationX(getTranslationX() + delta);
  }

  public final void offsetTranslationY(float delta)
  {
    setTranslationY(getTranslationY() + delta);
  }

  public final FluxViewAnimator reset()
  {
    if (getView() != null)
      this.driver.resetTransform();
    return this;
  }

  public final FluxViewAnimator setTranslationX(float value)
  {
    // When the value equals the current one, the driver is not called, so repeating the same value
    // costs nothing. The other guarded setters work the same way.
    if ((getView() != null) && (getTranslationX() != value))
      this.driver.setTranslationX(value);
    return this;
  }

  public final FluxViewAnimator setBottomMargin(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
      // The value is rounded before comparing, so 12.4 against a margin of 12 changes nothing,
      // while 12.5 rounds to 13 and is applied.
      int i = Math.round(value);
      if ((localMarginLayoutParams != null) && (localMarginLayoutParams.bottomMargin != i))
      {
        // The driver commits its pending transform before the layout change and the relayout that
        // follows.
        this.driver.commit();
        localMarginLayoutParams.bottomMargin = i;
        localView.setLayoutParams(localMarginLayoutParams);
      }
    }
    return this;
  }

  // Edits the existing params in place and requests layout instead of calling setLayoutParams. It
  // returns early when there are no params or the rounded size is unchanged. setWidth works the
  // same way.
  public final FluxViewAnimator setHeight(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
      int i = Math.round(value);
      if ((localLayoutParams != null) && (localLayoutParams.height != i))
      {
        this.driver.commit();
        localLayoutParams.height = i;
        localView.requestLayout();
      }
    }
    return this;
  }

  // The layer is switched immediately only in mode 2; in any other mode the flag is only stored.
  public final void setKeepLayer(boolean keepLayer)
  {
    this.keepLayer = keepLayer;
    if (this.mode == 2)
      applyLayer(keepLayer);
  }

  // Accepts 0 to 3 and throws IllegalArgumentException for anything else, even when the view is
  // gone.
  public final FluxViewAnimator setLayerType(int layerType)
  {
    if ((layerType < 0) || (layerType > 3))
      throw new IllegalArgumentException();
    if (this.layerTarget != layerType)
    {
      // An active layer is removed and then reapplied so that the new target takes effect straight
      // away.
      if (this.layerActive)
      {
        applyLayer(false);
        this.layerTarget = layerType;
        applyLayer(true);
      }
      else
      {
        this.layerTarget = layerType;
      }
    }
    return this;
  }

  public final FluxViewAnimator setLeftMargin(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
      int i = Math.round(value);
      if ((localMarginLayoutParams != null) && (localMarginLayoutParams.leftMargin != i))
      {
        this.driver.commit();
        localMarginLayoutParams.leftMargin = i;
        localView.setLayoutParams(localMarginLayoutParams);
      }
    }
    return this;
  }

  public final FluxViewAnimator setTopMargin(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
      int i = Math.round(value);
      if ((localMarginLayoutParams != null) && (localMarginLayoutParams.topMargin != i))
      {
        this.driver.commit();
        localMarginLayoutParams.topMargin = i;
        localView.setLayoutParams(localMarginLayoutParams);
      }
    }
    return this;
  }

  // With a collected view, nothing is stored and nothing is validated. With a live view, any mode
  // outside 0 to 3 throws IllegalArgumentException after the switch.
  public final FluxViewAnimator setMode(int mode)
  {
    if (getView() != null)
    {
      this.mode = mode;
      switch (mode)
      {
      case 0:
      case 1:
        applyLayer(false);
        break;
      case 2:
        applyLayer(this.keepLayer);
        break;
      case 3:
        applyLayer(true);
        break;
      default:
        throw new IllegalArgumentException();
      }
    }
    return this;
  }

  // There is no equality check, so each call commits the driver and resets the padding. The other
  // three sides are read back and kept as they are.
  public final FluxViewAnimator setPaddingBottom(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      this.driver.commit();
      localView.setPadding(localView.getPaddingLeft(), localView.getPaddingTop(), localView.getPaddingRight(), Math.round(value));
    }
    return this;
  }

  public final FluxViewAnimator setPaddingLeft(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      this.driver.commit();
      localView.setPadding(Math.round(value), localView.getPaddingTop(), localView.getPaddingRight(), localView.getPaddingBottom());
    }
    return this;
  }

  public final FluxViewAnimator setPaddingRight(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      this.driver.commit();
      localView.setPadding(localView.getPaddingLeft(), localView.getPaddingTop(), Math.round(value), localView.getPaddingBottom());
    }
    return this;
  }

  public final FluxViewAnimator setPaddingTop(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      this.driver.commit();
      localView.setPadding(localView.getPaddingLeft(), Math.round(value), localView.getPaddingRight(), localView.getPaddingBottom());
    }
    return this;
  }

  public final FluxViewAnimator setPivotX(float value)
  {
    if ((getView() != null) && (getPivotX() != value))
      this.driver.setPivotX(value);
    return this;
  }

  public final FluxViewAnimator setPivotY(float value)
  {
    if ((getView() != null) && (getPivotY() != value))
      this.driver.setPivotY(value);
    return this;
  }

  public final FluxViewAnimator setRightMargin(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)localView.getLayoutParams();
      int i = Math.round(value);
      if ((localMarginLayoutParams != null) && (localMarginLayoutParams.rightMargin != i))
      {
        this.driver.commit();
        localMarginLayoutParams.rightMargin = i;
        localView.setLayoutParams(localMarginLayoutParams);
      }
    }
    return this;
  }

  public final FluxViewAnimator setTranslationY(float value)
  {
    if ((getView() != null) && (getTranslationY() != value))
      this.driver.setTranslationY(value);
    return this;
  }

  public final FluxViewAnimator setTranslationZ(float value)
  {
    if ((getView() != null) && (getTranslationZ() != value))
      this.driver.setTranslationZ(value);
    return this;
  }

  public final FluxViewAnimator setRotation(float value)
  {
    if ((getView() != null) && (getScale() != value))
      this.driver.setRotation(value);
    return this;
  }

  public final FluxViewAnimator setScale(float value)
  {
    // The driver is called when either axis differs from the value, so scales of 2 and 1 set to 2
    // still apply.
    if ((getView() != null) && ((getScaleX() != value) || (getScaleY() != value)))
      this.driver.setScale(value);
    return this;
  }

  public final FluxViewAnimator setScaleX(float value)
  {
    if ((getView() != null) && (getScaleX() != value))
      this.driver.setScaleX(value);
    return this;
  }

  public final FluxViewAnimator setScaleY(float value)
  {
    if ((getView() != null) && (getScaleY() != value))
      this.driver.setScaleY(value);
    return this;
  }

  public final FluxViewAnimator setScrollX(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      // The current vertical scroll is kept; only the horizontal scroll moves, to the rounded
      // value.
      localView.scrollTo(Math.round(value), (int)getScrollY());
      localView.invalidate();
    }
    return this;
  }

  public final FluxViewAnimator setScrollY(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      localView.scrollTo((int)getScrollX(), Math.round(value));
      localView.invalidate();
    }
    return this;
  }

  // There is no getter to compare against, so every call on a live view reaches the driver.
  public final FluxViewAnimator setCameraDistance(float value)
  {
    if (getView() != null)
      this.driver.setCameraDistance(value);
    return this;
  }

  public final FluxViewAnimator setRotationX(float value)
  {
    if ((getView() != null) && (getRotation() != value))
      this.driver.setRotationX(value);
    return this;
  }

  public final FluxViewAnimator setRotationY(float value)
  {
    if ((getView() != null) && (getRotationX() != value))
      this.driver.setRotationY(value);
    return this;
  }

  public final FluxViewAnimator setAlpha(float value)
  {
    if ((getView() != null) && (getRotationY() != value))
      this.driver.setAlpha(value);
    return this;
  }

  public final FluxViewAnimator setWidth(float value)
  {
    View localView = getView();
    if (localView != null)
    {
      ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
      int i = Math.round(value);
      if ((localLayoutParams != null) && (localLayoutParams.width != i))
      {
        this.driver.commit();
        localLayoutParams.width = i;
        localView.requestLayout();
      }
    }
    return this;
  }
}
