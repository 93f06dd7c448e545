/*
 * Implements edge-swipe page navigation by animating a slide of page views. Touch events arrive
 * through handleCommand 214 and feed a ScrollGestureDetector whose listener, SwipeGestureListener,
 * prepares views through slideTo and moves the integer state field. SwipeTransitionListener reacts
 * when the 300 ms animator changes state, and commands 961 and 962 fill or finish a placeholder
 * image. State 0 is idle, 1, 2, 5 and 6 follow the drag, 3, 4, 7 and 8 animate a completion or
 * reversal, and 9 waits for the host before cleanup.
 */
package com.ucweb.plugin.swipe;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.ScrollGestureDetector;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewLayoutUtils;

public class SwipeNavigationPlugin extends PluginBase {
    private FrameLayout overlayLayout;
    private boolean gestureEnabled = true;
    /**
     * Package-private so both listeners can read it; it is written only through setState.
     */
    int state = 0;
    private final GestureListener<ScrollGestureDetector> gestureListener = new SwipeGestureListener(this);
    private TransitionListener transitionListener = new SwipeTransitionListener(this);
    /**
     * Swipe works only when system info web_core_type is 2. Otherwise the constructor leaves the
     * detector and animators unset, and handleCommand ignores every command.
     */
    private boolean swipeSupported = 2 == SystemInfo.getInstance().getInt("web_core_type");
    /**
     * Edge zone width: 40 scaled units on medium screens, 50 otherwise.
     */
    final float edgeThreshold = DisplayHelper.isMediumScreen() ? ScreenUtil.scaleValue(40.0f) : ScreenUtil.scaleValue(50.0f);
    View nextView;
    View currentView;
    private ScrollGestureDetector gestureDetector;
    TransitionSet slideAnimator;
    private TransitionSet fadeAnimator;
    TransitionGroup animator;

    public SwipeNavigationPlugin() {
        if (this.swipeSupported) {
            this.gestureDetector = new ScrollGestureDetector();
            this.gestureDetector.setListener(1, this.gestureListener);
            this.slideAnimator = TransitionSet.createWithMode(1, new Object[0]);
            this.fadeAnimator = TransitionSet.createWithMode(12, new Object[0]);
            // A single group drives the slide and fade transitions over 300 ms with a linear curve
            // and reports to SwipeTransitionListener.
            this.animator = TransitionGroup.together(new Transition[0]).withDuration(300).withListener(this.transitionListener).withInterpolator(InterpolatorFactory.LINEAR);
        }
    }

    @Override
    public final boolean handleCommand(int cmd, Message2 arg1, Message2 arg2) {
        boolean consume = false;
        // handlePostCommand toggles gestureEnabled through 971 and 972, suspending swipes without
        // touching the current state.
        if (this.swipeSupported && this.gestureEnabled) {
            switch (cmd) {
            case 214:
                switch (this.state) {
                case 0:
                case 1:
                case 2:
                case 5:
                case 6:
                    // Touches reach the detector only while idle or following a drag; the
                    // detector's listener then updates state.
                    MotionEvent ev = (MotionEvent) arg1.get(70, true);
                    if (this.gestureDetector == null) {
                        this.gestureDetector = new ScrollGestureDetector();
                        this.gestureDetector.setListener(1, this.gestureListener);
                    }
                    if (this.gestureDetector.onTouchEvent(ev)) {
                        // Key 71 in the reply marks the touch as consumed.
                        arg2.put(71, Boolean.valueOf(true));
                    }
                    break;
                case 3:
                case 4:
                case 7:
                case 8:
                case 9:
                    // While an animation runs or a placeholder is pending, every touch is marked
                    // consumed without reaching the detector, so a new gesture cannot start
                    // mid-transition.
                    arg2.put(71, Boolean.valueOf(true));
                    break;
                }
                consume = true;
                break;
            case 961:
                switch (this.state) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    // Fills the next view with the page bitmap when key 404 is true and key 73
                    // holds one, otherwise with a themed background. Here nextView is used as an
                    // ImageView, as built by the placeholder branch of slideTo.
                    if (!(arg1 == null || this.nextView == null)) {
                        Bitmap bitmap = null;
                        if (((Boolean) arg1.get(404)).booleanValue()) {
                            bitmap = (Bitmap) arg1.get(73);
                        }
                        if (bitmap != null) {
                            ((ImageView) this.nextView).setImageBitmap(bitmap);
                        } else {
                            this.nextView.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(171663543));
                        }
                    }
                default:
                }
                break;
            case 962:
                switch (this.state) {
                // The transition listener leaves state 9 when a placeholder ImageView was
                // involved. This command restores the hidden current view, drops the next view and
                // returns to idle.
                case 9:
                    if (hasImageView()) {
                        FluxViewAnimator.setVisibility(this.currentView, View.VISIBLE);
                    }
                    FluxViewAnimator.removeFromParent(this.nextView);
                    reset();
                    setState(0);
                    break;
                default:
                }
            default:
            }
        }
        return consume;
    }

    @Override
    public final boolean handlePostCommand(int cmd, Message2 data, Message2 result) {
        boolean post_consume = true;
        switch (cmd) {
        case 971:
            this.gestureEnabled = false;
            break;
        case 972:
            this.gestureEnabled = true;
            break;
        default:
            // Returns true only for commands 971 and 972.
            post_consume = false;
            break;
        }
        return post_consume;
    }

    /**
     * Asks the host whether navigation is possible: command 1454 with reply key 150 for forward,
     * or 1455 with key 151 otherwise. A false flag means there is no target.
     */
    boolean canNavigate(boolean forward) {
        boolean navigable = true;
        int cmd = forward ? 1454 : 1455;
        int key = forward ? 150 : 151;
        boolean retval = true;
        Message2 tmp = Message2.obtain();
        sendToHost(cmd, null, tmp);
        if (!((Boolean) tmp.get(key, false)).booleanValue()) {
            navigable = false;
        }
        retval = navigable;
        tmp.recycle();
        return retval;
    }

    /**
     * Prepares views and transitions for a swipe but does not start them; start in the gesture
     * listener runs the animator. animate=true sets up the nudge, and false sets up a real slide
     * between two pages.
     */
    final void slideTo(boolean forward, boolean animate) {
        float fadeEnd = 1.0f;
        if (animate) {
            // Nothing to navigate to: only nudge the current page by a quarter of its width.
            this.currentView = obtainSnapshot();
            this.nextView = null;
            int w = this.currentView.getWidth();
            // For a 1080 px view the nudge pairs 0 with 270 going forward, or with -270 going
            // back.
            int end = forward ? w / 4 : -w / 4;
            this.slideAnimator.setValues(new Object[]{this.currentView}).withSpeedFactor(2).setTarget(Integer.valueOf(0)).setTagValue(Integer.valueOf(end));
            // reset clears this background again.
            getContentLayout().setBackgroundColor(ThemeHolder.getTheme().getColor(26910698));
            this.animator.addTransitions(this.slideAnimator);
        } else {
            FrameLayout contentLayout;
            // With TabManager flag 8 set, the host supplies the next view directly through command
            // 1460.
            boolean swipeHistory = TabManager.getInstance().getBool(8);
            this.currentView = obtainSnapshot();
            if (swipeHistory) {
                Message2 tmp = Message2.obtain();
                sendToHost(1460, null, tmp);
                this.nextView = (View) tmp.get(72);
                tmp.recycle();
            } else {
                // Going back always uses a placeholder image; going forward only when the host asks for it.
                boolean create = true;
                if (forward) {
                    Message2 arg2 = Message2.obtain();
                    sendToHost(1457, null, arg2);
                    create = ((Boolean) arg2.get(406)).booleanValue();
                    arg2.recycle();
                }
                // Without a placeholder, the host is sent 439 with keys 83 and 93 set, then
                // returns the next view for command 1459.
                if (!create) {
                    Message2 arg2 = Message2.obtain();
                    arg2 = arg2.put(83, Boolean.valueOf(true));
                    arg2 = arg2.put(93, Boolean.valueOf(true));
                    sendToHost(439, arg2, null);
                    arg2.recycle();
                    Message2 tmp = Message2.obtain();
                    sendToHost(1459, null, tmp);
                    View preloadedView = (View) tmp.get(72);
                    tmp.recycle();
                    this.nextView = preloadedView;
                } else {
                    if (TabManager.getInstance().getBool(4)) {
                        sendToHost(319, null, null);
                    }
                    Message2 tmp = Message2.obtain();
                    sendToHost(1462, null, tmp);
                    // The placeholder leaves room for the host's top padding. With height 1920 and
                    // padding 120, command 1461 carries the direction, the width and 1800 as
                    // height; command 961 later fills the placeholder.
                    int topPadding = ((Integer) tmp.get(408, true)).intValue();
                    tmp.recycle();
                    Message2 arg2 = Message2.obtain();
                    arg2 = arg2.put(403, Boolean.valueOf(forward));
                    arg2 = arg2.put(74, Integer.valueOf(this.currentView.getWidth()));
                    arg2 = arg2.put(75, Integer.valueOf(this.currentView.getHeight() - topPadding));
                    sendToHost(1461, arg2, null);
                    arg2.recycle();
                    ImageView preloadedView = new ImageView(GlobalContext.getCurrentContext());
                    preloadedView.setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
                    preloadedView.setPadding(0, topPadding, 0, 0);
                    preloadedView.setBackgroundColor(ThemeHolder.getTheme().getColor(171663543));
                    this.nextView = preloadedView;
                }
            }
            // A themed overlay sits between the two pages, and fadeAnimator fades it.
            this.overlayLayout = new FrameLayout(GlobalContext.getCurrentContext());
            this.overlayLayout.setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
            this.overlayLayout.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(-88776153));
            // Both views are detached first, because Android refuses to add a view that still has
            // a parent.
            FluxViewAnimator.removeFromParent(this.currentView);
            FluxViewAnimator.removeFromParent(this.nextView);
            // Stacking order: forward puts the current page on top so it slides off and uncovers
            // the next one. Backward puts the next page on top so it slides in over the current
            // one.
            if (forward) {
                contentLayout = getContentLayout();
                contentLayout.addView(this.nextView);
                contentLayout.addView(this.overlayLayout);
                contentLayout.addView(this.currentView);
            } else {
                contentLayout = getContentLayout();
                contentLayout.addView(this.currentView);
                contentLayout.addView(this.overlayLayout);
                contentLayout.addView(this.nextView);
            }
            int width = this.currentView.getWidth();
            // The slide pairs 0 with the width. Forward moves the current page with target 0 and
            // tag width at speed 3; backward moves the next page with target width and tag 0 at
            // speed 4.
            this.slideAnimator.setValues(new Object[]{forward ? this.currentView : this.nextView}).withSpeedFactor(forward ? 3 : 4).setTarget(Integer.valueOf(forward ? 0 : width)).setTagValue(Integer.valueOf(forward ? width : 0));
            FluxViewAnimator.getOrCreate(this.overlayLayout).setMode(3);
            TransitionSet transitionSet = this.fadeAnimator.setValues(new Object[]{this.overlayLayout});
            if (forward) {
                fadeEnd = 0.0f;
            }
            // The overlay fade mirrors this: forward uses target 1 and tag 0, backward uses target
            // 0 and tag 1.
            transitionSet.setTarget(Float.valueOf(forward ? 1.0f : 0.0f)).setTagValue(Float.valueOf(fadeEnd));
            this.animator.addTransitions(this.slideAnimator, this.fadeAnimator);
        }
        // Both paths clear any auto-reverse left by an earlier reversal and rewind to fraction 0,
        // so end can track the new drag from the start.
        this.animator.withAutoReverse(false).withFraction(0.0f);
    }

    /**
     * Drops the view references, detaches the overlay and clears the content background set by the
     * nudge; every caller sets state 0 right after.
     */
    final void reset() {
        this.currentView = null;
        this.nextView = null;
        if (this.overlayLayout != null) {
            FluxViewAnimator.removeFromParent((View) this.overlayLayout);
            this.overlayLayout = null;
        }
        View content_overlay = getContentLayout();
        if (content_overlay.getBackground() != null) {
            content_overlay.setBackgroundDrawable(null);
        }
    }

    void setState(int state) {
        if (this.state != state) {
            this.state = state;
        }
    }

    /**
     * The transition listener uses this to decide whether cleanup must wait in state 9 for command
     * 962.
     */
    final boolean hasImageView() {
        return (this.currentView instanceof ImageView) || (this.nextView instanceof ImageView);
    }

    /**
     * Fetches the content FrameLayout from the host (command 278, reply key 72) on every call
     * rather than caching it.
     */
    final FrameLayout getContentLayout() {
        Message2 tmp = Message2.obtain();
        sendToHost(278, null, tmp);
        FrameLayout retVal = (FrameLayout) tmp.get(72, true);
        tmp.recycle();
        return retVal;
    }

    /**
     * Requests a page view from the host through command 262. The request uses the active tab
     * index under key 104 when TabManager int 11 is non-negative, or flag 108 otherwise.
     */
    private View obtainSnapshot() {
        int active_tab_idx = TabManager.getInstance().getInt(11);
        View snapshot = null;
        Message2 request = Message2.obtain();
        if (active_tab_idx >= 0) {
            request.put(104, Integer.valueOf(active_tab_idx));
        } else {
            request.put(108, Boolean.valueOf(true));
        }
        Message2 result = Message2.obtain();
        sendToHost(262, request, result);
        snapshot = (View) result.get(72, true);
        request.recycle();
        result.recycle();
        return snapshot;
    }
}
