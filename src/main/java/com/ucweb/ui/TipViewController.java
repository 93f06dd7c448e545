/*
 * Manages transient tip views inside a FrameLayout container, showing at most one at a time.
 * Command 1535 gets or creates a tip by id through TipsViewFactory, then either shows it if
 * nothing is current or puts it at the front of pendingTips. TipAnimationListener later hides the
 * current tip and shows the next pending one. handleMessage starts the hide transition when one of
 * four message types names the current tip, then always forwards to the parent handler.
 * setContainer must be called before a tip is shown or a reset runs, since both use the container.
 */
package com.ucweb.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.view.UcTipsView;

import java.util.ArrayList;
import java.util.List;

public final class TipViewController implements CommandHandler, MessageHandler {
    private final MessageHandler parentHandler;
    private final TipsViewFactory tipFactory;
    private FrameLayout container;
    /**
     * Tip views cached by tip id and reused across requests until command 458 clears them.
     */
    private final SparseArray<UcTipsView> tipViews = new SparseArray<>();
    private UcTipsView currentTip;
    /**
     * Tips waiting behind currentTip. New requests go to index 0 and the listener takes index 0,
     * so the most recent waiting request is shown next.
     */
    final List<UcTipsView> pendingTips = new ArrayList<>();
    /**
     * While false, tip requests (1535) are dropped entirely rather than queued.
     */
    private boolean tipsEnabled = true;

    private TransitionSet showAnimation;
    private TransitionListener animationListener = new TipAnimationListener(this);

    public TipViewController(Context context, MessageHandler parent) {
        this.parentHandler = parent;
        this.tipFactory = new TipsViewFactory(context, this);
    }

    public final void setContainer(FrameLayout layout) {
        container = layout;
    }

    @Override
    public final boolean handleMessage(int type, Message2 in, Message2 out) {
        switch (type) {
        case 1027:
        case 1034:
        case 1020:
        case 1021:
            int tipid = (Integer) in.get(461);
            // Only the tip currently shown reacts; a message for a queued or unknown id just
            // passes through to the parent.
            if (currentTip != null && currentTip == tipViews.get(tipid)) {
                if (showAnimation == null) {
                    // The transition set is built once and reused; each later use stops running
                    // transitions and retargets it at the current tip.
                    showAnimation = TransitionSet.createWithMode(0x0c, new Object[0]).withSpeedFactor(3).withRepeatLimit(500).withListener(animationListener);
                }
                showAnimation.withStopAll().setValues(currentTip).withDirty();
                currentTip.processCommand(1536, null, null);
            }
        }
        // The returned value comes from the parent whether or not a transition was started.
        return parentHandler.handleMessage(type, in, out);
    }

    @Override
    public final boolean processCommand(int method, Message2 in, Message2 out) {
        boolean handled = true;
        switch (method) {
        // Enable tips
        case 1612:
            tipsEnabled = true;
            break;
        // Hide the current tip and disable tips
        case 1613:
            hideTip();
            // pendingTips is not cleared here, so queued tips survive the disable.
            tipsEnabled = false;
            break;
        // Tip request
        case 1535:
            if (tipsEnabled) {
                int tipid = (Integer) in.get(461);
                // reuse an existing tip if one exists
                UcTipsView tip = tipViews.get(tipid);
                if (tip == null) {                    
                    // request the factory for a new tip
                    tip = tipFactory.createTipsView(tipid);
                    tipViews.put(tipid, tip);
                }
                if (tip != null) {
                    // The request message is delivered to the tip before it is shown or queued. If
                    // the tip is already current, this delivery is the only effect.
                    tip.processCommand(1535, in, null);
                    if (currentTip == null) {
                        // show immediately
                        showTip(tip);
                    } else if (currentTip != tip) {
                        // present right after the current tip closes
                        if (pendingTips.contains(tip)) {            // handles duplicates
                            // Removing first keeps each tip in the queue at most once; a queue [A,
                            // B] plus a request for B becomes [B, A].
                            pendingTips.remove(tip);
                        }
                        pendingTips.add(0, tip);
                    }
                }
            }
            break;
        // Reset: destroy tips views
        case 458:
            if (currentTip != null) {
                // The current tip gets the same command 1536 that handleMessage sends before its
                // own reset, then the reference is dropped.
                currentTip.processCommand(1536, null, null);
                currentTip.reset();
                currentTip = null;
            }
            // This throws if setContainer was never called; the cache and queue are emptied after
            // the views are removed.
            container.removeAllViews();
            tipViews.clear();
            pendingTips.clear();
            break;
        default:
            // Forward to the current tip
            if (currentTip != null) {
                // Unknown commands go only to the current tip, with no output message; with no tip
                // shown they are reported unhandled.
                handled = currentTip.processCommand(method, in, null);
            } else {
                handled = false;
            }
        }

        return handled;
    }

    /**
     * Adds the tip and starts its hide timer without checking tipsEnabled or removing an earlier
     * tip, so callers use it only when currentTip is null or was just hidden.
     */
    void showTip(UcTipsView tip) {
        currentTip = tip;
        container.addView(tip);
        tip.startHideTimer();
    }
    /**
     * Does nothing when no tip is shown; clearing currentTip lets the next request show
     * immediately.
     */
    final void hideTip() {
        if (currentTip != null) {
            currentTip.reset();
            FluxViewAnimator.removeFromParent((View) currentTip);
            currentTip = null;
        }
    }
}
