/*
 * Hosts one QuickToolsBar in a FrameLayout and places it by its left and bottom margins, docked at
 * the left, right or bottom edge, restoring that place from SystemInfo in initialize. A touch that
 * starts on the bar's fold button and moves 10 pixels or more becomes a drag; on release the bar
 * animates to an edge chosen by where the finger is. initialize hands this container to the bar as
 * its MessageHandler, so the bar's messages pass through handleMessage here, which tags some with
 * the dock side and forwards them to the outer handler; commands reach the bar through
 * processCommand. The state here and the bar's own state together steer each path.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewTouchUtil;

public class QuickToolsBarContainer extends FrameLayout implements CommandHandler, MessageHandler {
    /**
     * Height of the bottom drop zone: releasing a drag within this distance of the bottom docks
     * the bar there.
     */
    private static final int barSize = ScreenUtil.scaleToPixels(100.0f);
    /**
     * Gap kept between the bar and the edges, and the lower limit of both margins while dragging.
     */
    private static final int edgeMargin = ScreenUtil.scaleToPixels(20.0f);
    QuickToolsBar toolsBar;
    /**
     * Same params object passed to addView; onMeasure and initialize edit its margins directly,
     * while dragging and docking go through FluxViewAnimator.
     */
    FrameLayout.LayoutParams barParams;
    private TransitionSet animator;
    /**
     * Bar margins and finger position saved at touch down by saveTouchOrigin; moveToolsBar
     * measures the drag against them.
     */
    private float barStartX;
    private float barStartY;
    private float touchStartX;
    private float touchStartY;
    // 2/3 docked at the left/right edge, 4 docked at the bottom; 5 dragging;
    // 6/7/8 moving to the left/right/bottom; 11-13 pressed while in 2-4; 14-16 waiting while in 2-4
    int state = 0;
    private TransitionListener animatorListener = new QuickToolsBarContainerListener(this);
    private MessageHandler messageHandler;

    public QuickToolsBarContainer(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;
    }

    /**
     * Persists the current margins and the given location code; initialize reads the same three
     * keys, where 0 and 1 are vertical bars at the left and right and 2 is the horizontal bar at
     * the bottom.
     */
    void saveLocation(int locationState) {
        SystemInfo.getInstance().setInt("quick_tool_bar_left", barParams.leftMargin);
        SystemInfo.getInstance().setInt("quick_tool_bar_bottom", barParams.bottomMargin);
        SystemInfo.getInstance().setInt("quick_tool_bar_location_state", locationState);
    }

    /**
     * Only in state 0 does this build the bar, so once a dock state is set, later calls do
     * nothing.
     */
    public final void initialize() {
        if (state == 0) {
            toolsBar = new QuickToolsBar(getContext(), this);
            barParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
            addView(toolsBar, barParams);
            // On a new or upgraded install, defaults are computed and saved. The bar's state is
            // still 0 here, so getLength and getThickness return 0 and width and height are just
            // iconSize. E.g. readings 1080 and 1920 less a dimension of 60 give 1020 and 1860; the
            // smaller, 1020, less an edgeMargin of 40 gives 980; with iconSize and itemSize of 100
            // this stores bottom 440, left 440 and a maximum of 8 items.
            if (VersionTracker.getInstance().isNewOrUpgraded()) {
                int statusWindowHeight = ScreenUtil.getDimensionPixels(2131492992);
                int screenWidth = PlatformInfoManager.getInstance().readInt(5, 0) - statusWindowHeight;
                int screenHeight = PlatformInfoManager.getInstance().readInt(6, 0) - statusWindowHeight;
                if (screenWidth < screenHeight) {
                    screenHeight = screenWidth;
                }
                int maxHeight = screenHeight - edgeMargin;
                int width = toolsBar.getLength() + QuickToolsBar.iconSize;
                int height = toolsBar.getThickness() + QuickToolsBar.iconSize;
                int maxItem = (maxHeight - QuickToolsBar.iconSize) / QuickToolsBar.itemSize;
                int bottom = (maxHeight - height) / 2;
                int left = (screenWidth - width - edgeMargin) / 2;
                SystemInfo.getInstance().setInt("quick_tool_bar_bottom", bottom);
                SystemInfo.getInstance().setInt("quick_tool_bar_left", left);
                SystemInfo.getInstance().setInt("quick_max_item_count", maxItem);
                SystemInfo.getInstance().save();
            }
            // Codes 0 and 1 restore a vertical bar at the left or right edge with its saved bottom
            // margin, and 2 a horizontal bar at the bottom with its saved left margin; the margin
            // against the docked edge is set later in onMeasure. Other codes set no state.
            switch (SystemInfo.getInstance().getInt("quick_tool_bar_location_state")) {
                case 0:
                    barParams.bottomMargin = SystemInfo.getInstance().getInt("quick_tool_bar_bottom");
                    toolsBar.refreshState(false);
                    setState(2);
                    return;
                case 1:
                    barParams.bottomMargin = SystemInfo.getInstance().getInt("quick_tool_bar_bottom");
                    toolsBar.refreshState(false);
                    setState(3);
                    return;
                case 2:
                    barParams.leftMargin = SystemInfo.getInstance().getInt("quick_tool_bar_left");
                    toolsBar.refreshState(true);
                    setState(4);
                    return;
            }
        }
    }

    public final QuickToolsBar getToolsBar() {
        return toolsBar;
    }

    /**
     * Builds the docking animator on first use and reuses it. Horizontally it gets the bar's
     * current left margin and, as tag, the left margin of the chosen side: edgeMargin, or the
     * width left after the bar minus edgeMargin. Vertically it gets the current bottom margin and
     * edgeMargin.
     */
    private void animateToolsBar(boolean horizontal, boolean toLeft) {
        if (animator == null) {
            animator = TransitionSet.createDefault()
                    .withSpeedFactor(2).withRepeatLimit(150).withInterpolator(InterpolatorFactory.powerOut(1.5f))
                    .withListener(animatorListener);
        }
        animator.setValues(new Object[]{toolsBar});
        if (horizontal) {
            animator.setMode(102);
            animator.setTarget(Float.valueOf(FluxViewAnimator.getOrCreate(toolsBar).getLeftMargin()))
                    .setTagValue(Integer.valueOf(toLeft ? edgeMargin : getWidth() - toolsBar.getWidth() - edgeMargin));
        } else {
            animator.setMode(105);
            animator.setTarget(Float.valueOf(FluxViewAnimator.getOrCreate(toolsBar).getBottomMargin())).setTagValue(Integer.valueOf(edgeMargin));
        }
        animator.withDirty();
    }

    @Override
    public boolean handleMessage(int i, Message2 message, Message2 message2) {
        // Codes 565, 1000 and 1001 are tagged with key 432, true for the left dock and false for
        // right or bottom, before being forwarded. 1000 is taken in the pressed states 11-13 and
        // 1001 in the dock states 2-4, both moving to the waiting states 14-16; 565 is forwarded
        // only while waiting. Unhandled codes go to the outer handler and its result is returned;
        // handled ones return true.
        boolean flag = true;
        switch(i) {
            case 565:
                switch(state) {
                    case 14:
                        message.put(432, Boolean.valueOf(true));
                        messageHandler.handleMessage(i, message, message2);
                        break;
                    case 15:
                    case 16:
                        message.put(432, Boolean.valueOf(false));
                        messageHandler.handleMessage(i, message, message2);
                        break;
                }
                break;
            case 1000:
                switch(state) {
                    case 11:
                        message.put(432, Boolean.valueOf(true));
                        messageHandler.handleMessage(i, message, message2);
                        setState(14);
                        break;
                    case 12:
                        message.put(432, Boolean.valueOf(false));
                        messageHandler.handleMessage(i, message, message2);
                        setState(15);
                        break;
                    case 13:
                        message.put(432, Boolean.valueOf(false));
                        messageHandler.handleMessage(i, message, message2);
                        setState(16);
                        break;
                    default:
                        flag = false;
                        break;
                }
                break;
            // The bar sends 1001 when it is expanded with no groups; the move to 14-16 pairs with
            // 1507 in processCommand, which returns to 2-4.
            case 1001:
                switch(state) {
                    case 2:
                        message.put(432, Boolean.valueOf(true));
                        messageHandler.handleMessage(i, message, message2);
                        setState(14);
                        break;
                    case 3:
                        message.put(432, Boolean.valueOf(false));
                        messageHandler.handleMessage(i, message, message2);
                        setState(15);
                        break;
                    case 4:
                        message.put(432, Boolean.valueOf(false));
                        messageHandler.handleMessage(i, message, message2);
                        setState(16);
                        break;
                    default:
                        flag = false;
                        break;
                }
                break;
            default:
                flag = false;
                break;
        }
        return !flag ? messageHandler.handleMessage(i, message, message2) : flag;
    }

    @Override
    public boolean processCommand(int i, Message2 message, Message2 message2) {
        switch(i) {
            // 400 and 406 are forwarded once the bar exists; 406 makes the bar reload its buttons
            // and fold icon.
            case 400:
                if (toolsBar != null) {
                    toolsBar.processCommand(i, message, message2);
                }
                break;
            case 406:
                if (toolsBar != null) {
                    toolsBar.processCommand(i, message, message2);
                }
                break;
            // 756 makes the bar visible before forwarding, so the bar's check for an empty store
            // runs with it shown; 757 only hides it.
            case 756:
                if (toolsBar != null) {
                    FluxViewAnimator.setVisibility(toolsBar, View.VISIBLE);
                    toolsBar.processCommand(i, message, message2);
                }
                break;
            case 757:
                if (toolsBar != null) {
                    FluxViewAnimator.setVisibility(toolsBar, View.GONE);
                    break;
                }
                break;
            // Ends a waiting state: the bar leaves 5 or 6 and this container returns to the
            // matching dock.
            case 1507:
                switch(state) {
                    case 14:
                        toolsBar.processCommand(i, message, message2);
                        setState(2);
                        break;
                    case 15:
                        toolsBar.processCommand(i, message, message2);
                        setState(3);
                        break;
                    case 16:
                        toolsBar.processCommand(i, message, message2);
                        setState(4);
                        break;
                }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int i = 0;
        boolean flag = true;
        float x = event.getX();
        float y = event.getY();
        float width = (float) getWidth();
        float height = (float) getHeight();
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch(state) {
                    case 2:
                        if (ViewTouchUtil.isTouchInsideView(event, toolsBar.getFoldButton())) {
                            saveTouchOrigin(x, y);
                            setState(11);
                            break;
                        }
                        break;
                    case 3:
                        if (ViewTouchUtil.isTouchInsideView(event, toolsBar.getFoldButton())) {
                            saveTouchOrigin(x, y);
                            setState(12);
                            break;
                        }
                        break;
                    case 4:
                        if (ViewTouchUtil.isTouchInsideView(event, toolsBar.getFoldButton())) {
                            saveTouchOrigin(x, y);
                            setState(13);
                            break;
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch(state) {
                    case 5:
                        // Dock choice on release: within barSize of the bottom goes to the bottom
                        // (8); otherwise the right half goes right (7) and the left half left (6).
                        // E.g. in a 1000 by 2000 view with barSize 200, a release at (700, 1850)
                        // docks at the bottom and at (700, 900) at the right.
                        if (y >= height - ((float) barSize)) {
                            animateToolsBar(false, false);
                            setState(8);
                            i = 1;
                            break;
                        } else if (x >= width / 2.0f) {
                            animateToolsBar(true, false);
                            setState(7);
                            i = 1;
                            break;
                        } else {
                            animateToolsBar(true, true);
                            setState(6);
                            i = 1;
                            break;
                        }
                    case 11:
                        setState(2);
                        break;
                    case 12:
                        setState(3);
                        break;
                    case 13:
                        setState(4);
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch(state) {
                    case 5:
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        moveToolsBar(x, y);
                        i = 1;
                        break;
                    case 11:
                    case 12:
                    case 13:
                        if (Math.abs(x - touchStartX) >= 10.0f || Math.abs(y - touchStartY) >= 10.0f) {
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            toolsBar.toggleFold();
                            moveToolsBar(x, y);
                            setState(5);
                            break;
                        }
                        break;
                }
                break;
        }
        // A non-zero i means the event was consumed here and the children never see it; otherwise
        // normal dispatch runs, with the action already rewritten to cancel if a drag just
        // started.
        return i == 0 ? super.dispatchTouchEvent(event) : flag;
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        // Only requests a new layout; onMeasure then re-fits the margins to the new size.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before measuring, the margins are fitted to the dock. Left: bottom margin clamped and
        // left margin edgeMargin. Right: left margin is the width minus iconSize minus edgeMargin.
        // Bottom: left margin kept between 0 and the width left after length, iconSize and
        // edgeMargin, with bottom margin edgeMargin; e.g. width 1000, length 300, iconSize 100 and
        // edgeMargin 40 allow at most 560. Waiting states follow their dock; dragging and moving
        // states are left alone.
        if (toolsBar != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            switch(state) {
                case 2:
                case 14:
                    clampBottomMargin(height);
                    barParams.leftMargin = edgeMargin;
                    break;
                case 3:
                case 15:
                    clampBottomMargin(height);
                    barParams.leftMargin = (width - QuickToolsBar.iconSize) - edgeMargin;
                    break;
                case 4:
                case 16:
                    int max = (width - (toolsBar.getLength() + QuickToolsBar.iconSize)) - edgeMargin;
                    // The lower bound is applied first, so the upper bound wins when the range is
                    // empty.
                    if (barParams.leftMargin < 0) {
                        barParams.leftMargin = 0;
                    }
                    if (barParams.leftMargin > max) {
                        barParams.leftMargin = max;
                    }
                    barParams.bottomMargin = edgeMargin;
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Follows the finger from the saved origin: the left margin grows with x, while the bottom
     * margin shrinks as y grows downward; e.g. a bottom margin of 200 at a touch y of 500 becomes
     * 140 at y 560. Both are clamped between edgeMargin and the room left after the bar's current
     * size, with the upper limit applied last.
     */
    private void moveToolsBar(float x, float y) {
        float leftMargin = (barStartX + x) - touchStartX;
        float bottomMargin = barStartY - (y - touchStartY);
        float maxX = (float) ((getWidth() - toolsBar.getWidth()) - edgeMargin);
        float maxY = (float) ((getHeight() - toolsBar.getHeight()) - edgeMargin);
        if (leftMargin < ((float) edgeMargin)) {
            leftMargin = (float) edgeMargin;
        }
        if (bottomMargin < ((float) edgeMargin)) {
            bottomMargin = (float) edgeMargin;
        }
        if (leftMargin > maxX) {
            leftMargin = maxX;
        }
        if (bottomMargin > maxY) {
            bottomMargin = maxY;
        }
        FluxViewAnimator.getOrCreate(toolsBar).setLeftMargin(leftMargin);
        FluxViewAnimator.getOrCreate(toolsBar).setBottomMargin(bottomMargin);
    }

    /**
     * Reads the margins through FluxViewAnimator, the same place moveToolsBar writes them, so a
     * drag starts from the last value written there.
     */
    private void saveTouchOrigin(float x, float y) {
        touchStartX = x;
        touchStartY = y;
        barStartX = FluxViewAnimator.getOrCreate(toolsBar).getLeftMargin();
        barStartY = FluxViewAnimator.getOrCreate(toolsBar).getBottomMargin();
    }

    /**
     * Keeps the whole column, thickness plus iconSize, inside parentHeight with at least
     * edgeMargin below it; the upper limit is applied last and wins when the parent is too short.
     */
    private void clampBottomMargin(int parentHeight) {
        int maxBottom = toolsBar.getThickness() + QuickToolsBar.iconSize;
        int minBottom = edgeMargin;
        int verticalMax = parentHeight - maxBottom;
        if (barParams.bottomMargin < minBottom) {
            barParams.bottomMargin = minBottom;
        }
        if (barParams.bottomMargin > verticalMax) {
            barParams.bottomMargin = verticalMax;
        }
    }

    /**
     * Plain assignment with no side effect; the touch, message and command handlers all branch on
     * this value.
     */
    final void setState(int newState) {
        if (state != newState) {
            state = newState;
        }
    }
}
