/*
 * Intercepts touch input for the host and turns it into a swipe between tab views. Touch events
 * from command 214 feed a TwoFingerGestureDetector whose listener, SwipeGestureListener, reads and
 * writes the package-private fields here: the views in play, the layout size, the direction and
 * the shadow container. The TransitionSet built in the constructor moves those views using
 * SwipeOffsets for start values, and its SwipeResetListener tears the swipe down and returns
 * direction to 1. The helper methods wrap host queries sent as Message2 commands, and commands 418
 * and 419 switch touch handling off and on.
 */
package com.ucweb.plugin.swipe2;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.plugin.PluginBase;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.TwoFingerGestureDetector;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

public class SwipePlugin extends PluginBase {
    
    /**
     * These thresholds and SLOPE are compared in SwipeGestureListener.start against focus travel
     * and detector velocity.
     */
    static final float SMALL_DISTANCE = ScreenUtil.toMillimeters(10);
    static final float LARGE_DISTANCE = ScreenUtil.toMillimeters(20);
    static final float SLOPE = ScreenUtil.toMillimeters(0.05F);

    // the vertical shadows
    static final int SHADOW_THICK = (int) ScreenUtil.toMillimeters(4);
    
    // the horizontal shadows
    static final int SHADOW_THIN = (int) ScreenUtil.toMillimeters(2);
    
    /**
     * This flag selects which snapshot rules SwipeGestureListener.query applies.
     */
    static final boolean LEGACY_API = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

	private final TwoFingerGestureDetector gestureTracker = new TwoFingerGestureDetector();

    /**
     * These bitmaps back the snapshot views; SwipeResetListener recycles and clears them once
     * those views are detached.
     */
    final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>(2);

	View overlayView;
	View incomingView;
	/**
	 * baseView holds the live incoming view whenever a snapshot stands in for it.
	 */
	View baseView;
	int width;
	int height;
	// 1 idle, 2 right, 3 left, 4 up, 5 down, 6 rolling back
	int direction = 1;
	
	/**
	 * The container is the shadow strip stacked above the pages; query sets its size through its
	 * FluxViewAnimator.
	 */
	final LinearLayout container;
	final SwipeOffsets offsets;
	final TransitionSet animator;
	private boolean cancelSent = false;
	private boolean enabled = true;

	private final GestureListener<TwoFingerGestureDetector> gestureListener = new SwipeGestureListener(this);
	private TransitionListener resetCallback = new SwipeResetListener(this);

    public SwipePlugin() {
        container = new LinearLayout(GlobalContext.getCurrentContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        offsets = new SwipeOffsets();
        // Each state change of the transition reaches SwipeResetListener, and offsets supply the
        // shared tag and the per-view start values.
        animator = TransitionSet.createDefault().withRepeatLimit(350).withSpeedFactor(2)
                    .withListener(resetCallback)
                    .setStateProvider(offsets);
        gestureTracker.setDefaultListener(gestureListener);
    }

    /**
     * Asks the host with command 258 for the previous index, passing the flag under key 80 and
     * reading the answer from key 104.
     */
    int getPreviousIndex(final boolean checkAlways) {
        final Message2 req = Message2.obtain().put(80, checkAlways);
        final Message2 resp = Message2.obtain();
        sendToHost(258, req, resp);
        final int index = (Integer) resp.get(104, true);
        resp.recycle();
        req.recycle();
        return index;
    }

    // a negative index yields no view unless a fallback view is wanted
    View getTabView(final int index, final boolean fallback) {
        final Message2 req = Message2.obtain();
        final Message2 resp = Message2.obtain();
        // A real index goes under key 104; a negative one returns null without contacting the host
        // unless fallback is set, in which case key 108 is sent instead.
        if (index >= 0) {
            req.put(104, index);
        } else {
            if (!fallback) {
                req.recycle();
                resp.recycle();
                return null;
            }
            req.put(108, true);
        }
        sendToHost(262, req, resp);
        // Callers treat a null view from key 72 as no view.
        final View view = (View) resp.get(72, true);
        req.recycle();
        resp.recycle();
        return view;
    }

    // replaces a page view by an image of it with the same layout
    ImageView createSnapshot(final View view, final int index) {
        ImageView snapshot;
        if (view == null) {
            snapshot = null;
        } else {
            // The view must carry FrameLayout.LayoutParams, which the snapshot reuses; the bitmap
            // is requested at the layout size minus margins, e.g. width 1080 with margins 24 and
            // 24 gives 1032.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            final Message2 req = Message2.obtain().put(104, index)
                    .put(74, width - params.leftMargin - params.rightMargin)
                    .put(75, height - params.topMargin - params.bottomMargin);
            final Message2 resp = Message2.obtain();
            sendToHost(266, req, resp);
            final Bitmap bitmap = (Bitmap) resp.peek(73);
            req.recycle();
            resp.recycle();
            snapshot = new ImageView(GlobalContext.getCurrentContext());
            snapshot.setLayoutParams(params);
            // A returned bitmap is kept in bitmaps for later recycling; without one the snapshot
            // shows a theme colour.
            if (bitmap != null) {
                snapshot.setImageBitmap(bitmap);
                bitmaps.add(bitmap);
            } else {
                snapshot.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
            }
        }
        return snapshot;
    }

    /**
     * Asks the host with command 254 for the next index and reads it from key 104.
     */
    int getNextIndex() {
        final Message2 resp = Message2.obtain();
        sendToHost(254, null, resp);
        final int index = (Integer) resp.get(104, true);
        resp.recycle();
        return index;
    }
    
	@Override
	public final boolean handleCommand(final int cmd, final Message2 req, final Message2 resp) {
		boolean isInterrupter = false;
		// While disabled, nothing reaches the detector and no event is held.
		if (enabled) switch (cmd) {
		case 214: { // touch event
			final MotionEvent event = (MotionEvent) req.get(70, true);
			// The first event the detector claims is rewritten to ACTION_CANCEL and let through so
			// the core ends its own handling; later events are held, and the answer goes back
			// under key 71.
			if (gestureTracker.onTouchEvent(event)) { // hold touch event
			    if (!cancelSent) {
			        cancelSent = true;
			        event.setAction(MotionEvent.ACTION_CANCEL);
			        isInterrupter = false; // send cancel event to core first
			    } else {
			        isInterrupter = true;
			    }               
			} else {
			    // Resetting cancelSent lets the next claimed gesture send its cancel again.
			    isInterrupter = false;
			    cancelSent = false;
			}
			resp.put(71, isInterrupter);
		    break;
		}
		}
		return isInterrupter;
	}

	@Override
	public final boolean handlePostCommand(final int cmd, final Message2 req, final Message2 resp) {
	    switch (cmd) {
        case 418:
            enabled = false;
            break;
        case 419:
            enabled = true;
            break;
        }
        // Every post-command returns false.
        return false;
	}

}
