/*
 * Tears down a finished swipe when its transition changes state, then reports the outcome to the
 * host. Every view the swipe touched has its animator reset. The shadow container is detached, the
 * overlay is detached on rollback or when it is a snapshot, and a snapshot of the incoming view is
 * swapped back for the live baseView. After that the layout background set by query is cleared and
 * snapshot bitmaps are recycled. A command and statistics event chosen by direction are sent
 * before command 357, and direction returns to idle 1.
 */
package com.ucweb.plugin.swipe2;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.core.Message2;
import com.ucweb.service.StatsReporter;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class SwipeResetListener extends TransitionListener {
    final SwipePlugin owner;

    SwipeResetListener(SwipePlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(final Transition target, final boolean pinned) {
        final FrameLayout layout;
        {
            final Message2 resp = Message2.obtain();
            owner.sendToHost(278, null, resp);
            layout = (FrameLayout) resp.get(72, true);
            resp.recycle();
        }

        // The container is detached on every reset, since query attaches it on every swipe.
        FluxViewAnimator.getOrCreate(owner.container).reset();
        FluxViewAnimator.removeFromParent(owner.container);
        if (owner.overlayView != null) {
            FluxViewAnimator.getOrCreate(owner.overlayView).reset();
            // The overlay is removed only on rollback or when it is a snapshot.
            if (owner.direction == 6
                    || owner.overlayView instanceof ImageView) {
                FluxViewAnimator.removeFromParent(owner.overlayView);
            }
            owner.overlayView = null;
        }
        FluxViewAnimator.getOrCreate(owner.incomingView).reset();
        // A differing baseView means the incoming view is a snapshot; it is removed and the live
        // view is appended back to the layout.
        if (owner.baseView != owner.incomingView) {
            FluxViewAnimator.removeFromParent(owner.incomingView);
            layout.addView(owner.baseView);
            owner.incomingView = null;
            owner.baseView = null;
        }

        if (layout.getBackground() != null) {
            layout.setBackgroundDrawable(null);
        }

        // Recycling comes after the detaching above, so no attached snapshot still shows these
        // bitmaps.
        final int length = owner.bitmaps.size();
        for (int i = 0; i < length; ++i) {
            final Bitmap bitmap = owner.bitmaps.get(i);
            bitmap.recycle();
        }
        owner.bitmaps.clear();

        // Direction 1 or any value outside 2 to 6 throws, so this listener must only fire after
        // query has set a direction.
        switch (owner.direction) {
        case 6:
            break;
        case 2:
            owner.sendToHost(250, null, null);
            StatsReporter.getInstance().recordEvent(128);
            break;
        case 3:
            owner.sendToHost(249, null, null);
            StatsReporter.getInstance().recordEvent(128);
            break;
        case 4:
            owner.sendToHost(237, null, null);
            StatsReporter.getInstance().recordEvent(127);
            break;
        case 5:
            owner.sendToHost(232, null, null);
            StatsReporter.getInstance().recordEvent(126);
            break;
        default:
            throw new RuntimeException("invalid state");
        }
        owner.sendToHost(357, null, null);
        owner.direction = 1;
    }
}
