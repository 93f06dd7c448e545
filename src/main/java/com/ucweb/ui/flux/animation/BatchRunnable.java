/*
 * Flushes one window's queue in a single pass. For each animation whose view is visible and has a
 * size, it maps the previous area using the saved bounds and old matrix, rebuilds the matrix if a
 * property changed, and maps the current area. It then either invalidates the union of both areas
 * up the ancestor chain or, for a child queued through its parent, adds them to that parent's
 * tracked rects. It runs from WindowAnimator's handler post, from immediate enqueues and from
 * WindowLayoutListener. Queued flags are cleared only after the whole pass, so ancestor checks see
 * every member of the batch.
 */
package com.ucweb.ui.flux.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * <p>Applies all {@link ViewAnimation}s queued in a window: rebuilds their matrices and
 * invalidates the affected areas, unless a layout is still pending.</p>
 */
final class BatchRunnable implements Runnable {
  /**
   * The window's animator, whose queue this runnable drains and whose postPending flag it resets
   * at the end.
   */
  final WindowAnimator holder;

  BatchRunnable(WindowAnimator holder) {
    this.holder = holder;
  }

  @Override
  public final void run() {
    // While a layout is pending, views may not have final bounds, so the queue and postPending
    // stay untouched and WindowLayoutListener runs this again after that layout.
    if (holder.rootView.isLayoutRequested()) {
      return;
    }
    ArrayList<ViewAnimation> animators = holder.animators;
    for (int i = 0, n = animators.size(); i < n; ++i) {
      ViewAnimation animation = animators.get(i);
      if (animation == null) {
        continue;
      }
      View child = animation.viewRef.get();
      // Hidden, detached or zero-sized views are skipped, but their queued flags are still cleared
      // below and they leave the queue, so their area is not invalidated in this pass.
      if (child == null ||
          child.getWindowVisibility() != View.VISIBLE ||
          child.getVisibility() != View.VISIBLE ||
          child.getWidth() <= 0 || child.getHeight() <= 0) {
        continue;
      }
      // Mapped before the matrix is rebuilt, so layerRect is the area at the bounds saved by
      // update() under the old matrix, while viewRect below uses the new matrix.
      animation.layerRect.set(0, 0, animation.savedWidth, animation.savedHeight);
      animation.matrix.mapRect(animation.layerRect);
      if (!animation.hasFlag(ViewAnimation.FLAG_IS_ROOT)) {
        animation.matrix.mapRect(animation.parentLayerRect);
      }
      // Rebuilds only when a setter flagged a change; commit() and setAlpha() queue without the
      // flag and keep the current matrix.
      if (animation.hasFlag(ViewAnimation.FLAG_IS_TRANSFORM)) {
        animation.setFlag(ViewAnimation.FLAG_IS_TRANSFORM, false);
        View view = animation.viewRef.get();
        // Pivots are fractions of the current size, e.g. width 200 and pivotXFraction 0.5 give px
        // 100.
        float px = view.getWidth() * animation.pivotXFraction;
        float py = view.getHeight() * animation.pivotYFraction;

        Matrix matrix = animation.matrix;
        matrix.reset();
        // With pre-concatenation the last call acts first on points: rotate about the pivot, then
        // scale about it, then translate.
        if (animation.rotationX == 0 && animation.rotationY == 0 && animation.translationZ == 0) {
          // Simple 2D transformation (without involving 3D camera)
          matrix.preTranslate(animation.translationX, animation.translationY);
          matrix.preScale(animation.scaleX, animation.scaleY, px, py);
          matrix.preRotate(animation.rotationZ, px, py);
        } else {
          // 3D camera transformation
          Camera camera = FluxViewAnimator.camera;
          Matrix tmp = FluxViewAnimator.tmpMatrix;

          camera.save();
          camera.translate(0, 0, animation.depth + animation.translationZ);
          camera.rotateX(animation.rotationX);
          camera.rotateY(animation.rotationY);
          camera.rotateZ(-animation.rotationZ);
          camera.getMatrix(tmp);
          camera.restore();

          // Moves the pivot to the origin for the camera transform, moves it back with the
          // translation added, then scales by scaleX or scaleY times depthScale about the pivot.
          tmp.preTranslate(-px, -py);
          tmp.postTranslate(px + animation.translationX, py + animation.translationY);
          tmp.postScale(animation.scaleX * animation.depthScale,
                        animation.scaleY * animation.depthScale, px, py);
          // matrix was reset to identity above, so after this it equals tmp.
          matrix.postConcat(tmp);
        }
      }

      boolean subsequent = !animation.hasFlag(ViewAnimation.FLAG_IS_ROOT);
      final View currentView = animation.viewRef.get();
      final ViewGroup parent = ViewAnimation.getParentGroup(currentView);
      // The parent's drawing cache holds the old rendering; it is dropped when this animation was
      // queued by its own change.
      if (parent.isDrawingCacheEnabled() && animation.hasFlag(ViewAnimation.FLAG_IS_DIRTY_BOUND)) {
        parent.destroyDrawingCache();
      }
      // Current area: the view's present size under the possibly rebuilt matrix.
      animation.viewRect.set(0, 0, currentView.getWidth(), currentView.getHeight());
      animation.matrix.mapRect(animation.viewRect);
      if (subsequent) {
        animation.matrix.mapRect(animation.parentViewRect);
      }

      // Move the previous and the current area into the parent's scrolled coordinates
      int fromX = animation.savedLeft - parent.getScrollX();
      int fromY = animation.savedTop - parent.getScrollY();

      int offsetX = currentView.getLeft() - parent.getScrollX();
      int offsetY = currentView.getTop() - parent.getScrollY();

      animation.layerRect.offset(fromX, fromY);
      animation.viewRect.offset(offsetX, offsetY);

      if (subsequent) {
        animation.parentLayerRect.offset(fromX, fromY);
        animation.parentViewRect.offset(offsetX, offsetY);
      }

      // Animations queued by their own change invalidate now; those queued only through a parent's
      // update() take the else branch.
      if (!animation.hasFlag(ViewAnimation.FLAG_IS_BOUND)) {
        RectF dirtyRect = FluxViewAnimator.tmpRect;
        dirtyRect.set(animation.layerRect);
        dirtyRect.union(animation.viewRect);
        if (subsequent) {
          dirtyRect.union(animation.parentLayerRect);
          dirtyRect.union(animation.parentViewRect);
        }
        // Map the dirty area up to the top-most group and invalidate it there
        ViewGroup group = parent;
        boolean invalidate = false;
        while (true) {
          ViewAnimation groupAnim = ViewAnimation.getViewAnimation(group);
          // Queued flags are cleared only after the whole pass, so this sees every ancestor in the
          // batch; the walk then ends with invalidate still false.
          if (groupAnim != null && groupAnim.hasFlag(ViewAnimation.FLAG_IS_QUEUED)) {
            // Stop at an ancestor queued in this batch
            break;
          }
          // Only groups that still clip children limit the area. Groups changed by disableClipping()
          // have clipping off, so the area may extend past them.
          if (groupAnim == null || groupAnim.hasFlag(ViewAnimation.FLAG_IS_ROOT)) {
            dirtyRect.intersect(0, 0, group.getWidth(), group.getHeight());
          }
          if (groupAnim != null) {
            // A transformed ancestor draws its children through its matrix, so the area is mapped
            // the same way.
            groupAnim.matrix.mapRect(dirtyRect);
          }
          ViewGroup grandParent = ViewAnimation.getParentGroup(group);
          // At the top of the hierarchy the area is in the top group's coordinates and is
          // invalidated there.
          if (grandParent == null) {
            invalidate = true;
            break;
          }
          // An ancestor's drawing cache would keep showing the old image of this area.
          if (grandParent.isDrawingCacheEnabled()) {
            grandParent.destroyDrawingCache();
          }
          dirtyRect.offset(group.getLeft() - grandParent.getScrollX(),
                           group.getTop() - grandParent.getScrollY());
          group = grandParent;
        }
        if (invalidate) {
          // floor and ceil round outward so the integer rectangle covers the fractional area, e.g.
          // left 10.4 becomes 10 and right 20.2 becomes 21.
          group.invalidate(
              (int) FloatMath.floor(dirtyRect.left), (int) FloatMath.floor(dirtyRect.top),
              (int) FloatMath.ceil(dirtyRect.right), (int) FloatMath.ceil(dirtyRect.bottom));
        }
      } else {
        // update() queues children before their parent, so these unions happen before the parent's
        // entry maps, offsets and invalidates its parent rects in the same pass; union() on an
        // empty rect copies its argument.
        ViewAnimation anim = ViewAnimation.getViewAnimation(parent);
        if (anim != null) {
          anim.parentLayerRect.union(animation.layerRect);
          anim.parentViewRect.union(animation.viewRect);
          if (subsequent) {
            anim.parentLayerRect.union(animation.parentLayerRect);
            anim.parentViewRect.union(animation.parentViewRect);
          }
        }
      }

      // Emptied so the next pass starts from nothing, and a parent's rects collect only the
      // children of one batch.
      animation.layerRect.setEmpty();
      animation.viewRect.setEmpty();
      if (subsequent) {
        animation.parentLayerRect.setEmpty();
        animation.parentViewRect.setEmpty();
      }
    }
    // Clearing FLAG_IS_QUEUED clears both FLAG_IS_DIRTY_BOUND and FLAG_IS_BOUND, so the next
    // update() records bounds and queues again.
    for (int i = 0, n = animators.size(); i < n; ++i) {
      ViewAnimation animation = animators.get(i);
      if (animation != null) {
        animation.setFlag(ViewAnimation.FLAG_IS_QUEUED, false);
      }
    }
    animators.clear();
    // Allows the next non-immediate enqueue to post a new flush.
    holder.postPending = false;
  }
}
