/*
 * Drives a swipe between tab views through three callbacks from a TwoFingerGestureDetector,
 * keeping all state on the SwipePlugin owner. query runs only while the owner's direction is 1. It
 * picks a direction from the dominant axis of travel, fetches the incoming and overlay views from
 * the host, snapshots some of them, and stacks them with the shadow container in the host layout.
 * It then primes the owner's TransitionSet and SwipeOffsets at fraction 0. end maps the current
 * travel to a fraction of the layout size for the transition, and start either keeps the direction
 * or switches to rollback (direction 6), which SwipeResetListener later reads.
 */
package com.ucweb.plugin.swipe2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.TwoFingerGestureDetector;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

final class SwipeGestureListener extends GestureListener {
    final SwipePlugin owner;

    SwipeGestureListener(SwipePlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void start(final Object target) {
        final TwoFingerGestureDetector th = (TwoFingerGestureDetector) target;
        // Without an overlay view the checks below are skipped, so the swipe is refused and falls
        // to rollback.
        boolean available = owner.overlayView != null;
        if (available) {
            // Travel since the gesture began is focus minus translation; the velocities come
            // straight from the detector.
            final float dx = th.getFocusX() - th.getTranslationX();
            final float dy = th.getFocusY() - th.getTranslationY();
            final float vx = th.getVelocityX();
            final float vy = th.getVelocityY();
            // A swipe is accepted past the small threshold only while still moving forward, or
            // past the large one while not moving backward faster than SLOPE; e.g. for direction 2
            // a slightly negative vx is refused between SMALL_DISTANCE and LARGE_DISTANCE but
            // accepted beyond LARGE_DISTANCE as long as vx stays above -SLOPE.
            switch (owner.direction) {
            // Directions other than 2 to 5 return here without touching the animator or sending
            // anything.
            default: return;
            case 2:
                available = dx > SwipePlugin.SMALL_DISTANCE && vx > 0
                        || dx > SwipePlugin.LARGE_DISTANCE && vx > -SwipePlugin.SLOPE;
                break;
            case 3:
                available = dx < -SwipePlugin.SMALL_DISTANCE && vx < 0
                        || dx < -SwipePlugin.LARGE_DISTANCE && vx < SwipePlugin.SLOPE;
                break;
            case 4:
                available = dy < -SwipePlugin.SMALL_DISTANCE && vy < 0
                        || dy < -SwipePlugin.LARGE_DISTANCE && vy < SwipePlugin.SLOPE;
                break;
            case 5:
                available = dy > SwipePlugin.SMALL_DISTANCE && vy > 0
                        || dy > SwipePlugin.LARGE_DISTANCE && vy > -SwipePlugin.SLOPE;
                break;
            }
            // The host gets the decision under key 370 of command 1294 before the direction 5
            // check below can still overturn it.
            final Message2 req = Message2.obtain();
            req.put(370, available);
            owner.sendToHost(1294, req, null);
            req.recycle();
            // A downward swipe also needs the host's answer to command 223 under key 226; when
            // that is false, command 232 is sent and the swipe rolls back.
            if (available && owner.direction == 5) {
                final Message2 resp = Message2.obtain();
                owner.sendToHost(223, null, resp);
                available = (Boolean) resp.get(226, true);
                if (!available) {
                    owner.sendToHost(232, null, null);
                }
            }
        }
        // Accepting keeps direction 2 to 5 for SwipeResetListener and eases out; refusing eases in
        // with auto start and sets direction 6.
        if (available) {
            owner.animator.withInterpolator(InterpolatorFactory.powerOut(1)).withResetPlayback();
        } else {
            owner.animator.withInterpolator(InterpolatorFactory.powerIn(1)).withAutoStart(true).withResetPlayback();
            owner.direction = 6;
        }
        owner.sendToHost(361, null, null);
    }

    @Override
    public final void end(final Object target) {
        float progress;
        final TwoFingerGestureDetector th = (TwoFingerGestureDetector) target;
        // Progress is travel along the swipe direction over the layout size cached by query, so
        // forward travel is positive; e.g. direction 3 with width 1080 and the focus 270 px left
        // of its start gives 270 / 1080 = 0.25.
        switch (owner.direction) {
        default: return;
        case 2:
            progress = th.getFocusX() - th.getTranslationX();
            progress /= owner.width;
            break;
        case 3:
            progress = th.getTranslationX() - th.getFocusX();
            progress /= owner.width;
            break;
        case 4:
            progress = th.getTranslationY() - th.getFocusY();
            progress /= owner.height;
            break;
        case 5:
            progress = th.getFocusY() - th.getTranslationY();
            progress /= owner.height;
            break;
        }
        // With no overlay the page follows at half rate, so the example above becomes 0.125.
        if (owner.overlayView == null) progress /= 2;
        // The same fraction goes to the host under key 369 of command 1293 before it drives the
        // transition.
        final Message2 req = Message2.obtain();
        req.put(369, progress);
        owner.sendToHost(1293, req, null);
        req.recycle();
        owner.animator.withFraction(progress);
    }

    @Override
    public final boolean query(final Object target) {
        final TwoFingerGestureDetector th = (TwoFingerGestureDetector) target;
        // Only an idle owner may start a swipe; the incoming view is the tab at the index
        // TabManager reports under key 11, and without that view no gesture is claimed.
        if (owner.direction != 1) return false;
        final int offsetPriority = TabManager.getInstance().getInt(11);
        owner.incomingView = owner.getTabView(offsetPriority, false);
        if (owner.incomingView == null) return false;
        final float dx = th.getFocusX() - th.getTranslationX();
        final float dy = th.getFocusY() - th.getTranslationY();
        // The longer axis wins and a tie goes horizontal; e.g. dx 30, dy -40 gives 4, while dx
        // -30, dy 30 gives 3.
        if (Math.abs(dy) > Math.abs(dx)) {
            owner.direction = dy < 0f ? 4 : 5;
        } else {
            owner.direction = dx < 0f ? 3 : 2;
        }
        final FrameLayout layout;
        {
            // The host layout from command 278 (key 72) parents every view stacked below, and its
            // size scales the offsets and the progress.
            final Message2 resp = Message2.obtain();
            owner.sendToHost(278, null, resp);
            layout = (FrameLayout) resp.get(72, true);
            resp.recycle();
        }
        {
            owner.width = layout.getWidth();
            owner.height = layout.getHeight();
        }
        // The container's own animator sizes it as a shadow strip: SHADOW_THICK wide with -1
        // height when horizontal, and -1 width with SHADOW_THIN height when vertical.
        final FluxViewAnimator animator = FluxViewAnimator.getOrCreate(owner.container);
        int overlayPriority = -1;
        owner.overlayView = null;
        switch (owner.direction) {
        case 2:
        case 3:
            owner.animator.setMode(1); // horizontal
            owner.container.setOrientation(LinearLayout.HORIZONTAL);
            animator.setWidth(SwipePlugin.SHADOW_THICK);
            animator.setHeight(-1.0F);
            // A left swipe overlays the next tab and a right swipe the previous one, each with the
            // shadow drawable for its side.
            if (owner.direction == 3) {
                overlayPriority = owner.getNextIndex();
                owner.container.setBackgroundDrawable(
                        ResourceManager.getInstance().getDrawable("swipe_shadow_right",
                                ScreenUtil.scaleToPixels(9), ScreenUtil.scaleToPixels(2)));
            } else {
                overlayPriority = owner.getPreviousIndex(false);
                owner.container.setBackgroundDrawable(
                        ResourceManager.getInstance().getDrawable("swipe_shadow_left",
                                ScreenUtil.scaleToPixels(9), ScreenUtil.scaleToPixels(2)));
            }
            owner.overlayView = owner.getTabView(overlayPriority, false);
            // Without a horizontal neighbour the layout gets a theme colour, which
            // SwipeResetListener clears.
            if (owner.overlayView == null) {
                layout.setBackgroundColor(ThemeHolder.getTheme().getColor(26910698));
            }
            break;
        case 4:
        case 5:
            owner.animator.setMode(2); // vertical
            owner.container.setOrientation(LinearLayout.VERTICAL);
            owner.container.setBackgroundDrawable(ResourceManager.getInstance().getDrawable(
                    "swipe_shadow_bottom", ScreenUtil.scaleToPixels(2), ScreenUtil.scaleToPixels(9)));
            animator.setWidth(-1.0F);
            animator.setHeight(SwipePlugin.SHADOW_THIN);
            // An up swipe overlays the previous tab with checkAlways set; a down swipe passes -1,
            // so getTabView requests the host's fallback view.
            if (owner.direction == 4) {
                overlayPriority = owner.getPreviousIndex(true);
            } else {
                overlayPriority = -1;
            }
            owner.overlayView = owner.getTabView(overlayPriority, true);
            break;
        default:
            break;
        }
        final TabManager tabManager = TabManager.getInstance();
        // Flag 8 of each tab decides below which views become snapshots; an overlay without an
        // index counts as flagged.
        final boolean freshIn = tabManager.getBool(8, offsetPriority);
        final boolean freshOut = overlayPriority < 0
                || tabManager.getBool(8, overlayPriority);
        // baseView keeps the live incoming view so the reset can put it back if a snapshot takes
        // its place.
        owner.baseView = owner.incomingView;
        // Below ICE_CREAM_SANDWICH each view whose flag is false is snapshotted, or only the
        // overlay when both are set; newer platforms snapshot the overlay when both flags are set,
        // or when neither is and both tabs report a software layer under key 14.
        if (SwipePlugin.LEGACY_API) {
            if (freshIn && freshOut) {
                owner.overlayView = owner.createSnapshot(owner.overlayView, overlayPriority);
            } else {
                if (!freshIn) {
                    // Removed from its parent before being replaced; baseView keeps the live view for the reset.
                    FluxViewAnimator.removeFromParent(owner.incomingView);
                    owner.incomingView = owner.createSnapshot(owner.incomingView, offsetPriority);
                }
                if (!freshOut) {
                    owner.overlayView = owner.createSnapshot(owner.overlayView, overlayPriority);
                }
            }
        } else if (freshIn && freshOut) {
            owner.overlayView = owner.createSnapshot(owner.overlayView, overlayPriority);
        } else if (!freshIn && !freshOut) {
            final int layerIn = tabManager.getInt(14, offsetPriority);
            final int layerOut = tabManager.getInt(14, overlayPriority);
            if (layerIn == View.LAYER_TYPE_SOFTWARE && layerOut == View.LAYER_TYPE_SOFTWARE) {
                owner.overlayView = owner.createSnapshot(owner.overlayView, overlayPriority);
            }
        }
        // Only a snapshot of the incoming view needs attaching, since the live one is already in
        // the layout.
        if (owner.incomingView != owner.baseView) {
            ViewUtil.attachView(layout, owner.incomingView, -1);
        }
        // On an up swipe the overlay goes to index 0, beneath the other children; otherwise it is
        // appended, and the container is added last so it sits on top.
        if (owner.overlayView != null) {
            if (owner.direction == 4) {
                ViewUtil.attachView(layout, owner.overlayView, 0);
            } else {
                ViewUtil.attachView(layout, owner.overlayView, -1);
            }
        }
        ViewUtil.attachView(layout, owner.container, -1);
        // SwipeOffsets gets a shared tag, then one start value per view in setValues order; e.g.
        // direction 2 with width 1080 gives tag 1080 and starts 0, -SHADOW_THICK and -1080 for the
        // incoming view, container and overlay.
        switch (owner.direction) {
        case 2:
            owner.animator.setValues(owner.incomingView, owner.container, owner.overlayView);
            owner.offsets.setOffsets(owner.width, 0, -SwipePlugin.SHADOW_THICK, -owner.width);
            break;
        case 3:
            owner.animator.setValues(owner.incomingView, owner.container, owner.overlayView);
            owner.offsets.setOffsets(-owner.width, 0, owner.width, owner.width);
            break;
        case 4:
            owner.animator.setValues(owner.incomingView, owner.container);
            owner.offsets.setOffsets(-(owner.height + SwipePlugin.SHADOW_THIN), 0, owner.height);
            owner.sendToHost(1292, null, null);
            break;
        case 5:
            // A down swipe animates the overlay instead of the incoming view over one layout
            // height plus the thin shadow.
            owner.animator.setValues(owner.overlayView, owner.container);
            float distance = owner.height + SwipePlugin.SHADOW_THIN;
            owner.offsets.setOffsets(distance, -distance, -SwipePlugin.SHADOW_THIN);
            owner.sendToHost(1291, null, null);
            break;
        default:
            break;
        }
        // The transition is left linear and paused at fraction 0, so end sets its position until
        // start picks the finishing interpolator.
        owner.animator.withInterpolator(InterpolatorFactory.LINEAR).withAutoStart(false).withFraction(0f);
        return true;
    }
}
