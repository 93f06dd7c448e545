/*
 * Frame layout holding a tab list and a tab button on top of it. The button's horizontal position
 * comes from an offset that arrives in messages, and a TransitionSet animates the button. Messages
 * 819 and 820 set and apply that offset; every other message goes to the parent handler.
 * showTabList and selectTab switch the list's mode and open the set only when the list can scroll.
 * onTabDrag then drives the list and the transition together, and endTabDrag finishes the
 * animation and closes the set.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation2.Interpolators;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.vg.VgDrawable;
import com.ucweb.ui.vg.VgImageView;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

public class WebTabSetWidget extends FrameLayout implements MessageHandler {
    /**
     * These pixel sizes are computed once, when the class loads, through ScreenUtil's scaling.
     */
    private static final int TOP_MARGIN = ScreenUtil.scaleToPixels(7.5F);
    private static final int RIGHT_MARGIN_WIDE = ScreenUtil.scaleToPixels(63.5F);
    private static final int RIGHT_MARGIN_NARROW = ScreenUtil.scaleToPixels(58.5F);
    private static final int BUTTON_WIDTH = ScreenUtil.scaleToPixels(43.0F);
    private static final int BUTTON_HEIGHT = ScreenUtil.scaleToPixels(30.0F);
    private static final int BUTTON_TOP_MARGIN = ScreenUtil.scaleToPixels(14.0F);
    private GestureDetector.SimpleOnGestureListener gestureListener;
    /**
     * Chooses which count refreshTabCount reads (18 when true, 17 otherwise) and is passed on to
     * the tab list.
     */
    public final boolean compact;
    /**
     * True only between a showTabList or selectTab that found the list scrollable and the next
     * endTabDrag; drag calls are ignored at other times.
     */
    public boolean tabSetOpen = false;
    /**
     * Last count read by refreshTabCount.
     */
    private int cachedTabCount = 0;
    GestureDetector gestureDetector;
    /**
     * Button offset taken from message 819, before updateButtonPosition clamps it.
     */
    private int leftOffset = 0;
    private VgImageView tabButton = null;
    /**
     * Right margin of the tab list, narrower on medium screens. It is also the space kept free
     * when the button's position is clamped.
     */
    private int tabRightMargin;
    private WebTabList tabList;
    private TransitionSet animator = null;
	final MessageHandler parentHandler;

    public WebTabSetWidget(Context context, MessageHandler messageHandler, boolean compact) {
        super(context);
        this.gestureListener = new WebTabSetGestureListener(this);
		this.parentHandler = messageHandler;
        this.compact = compact;
        Context mContext = getContext();
        this.tabRightMargin = DisplayHelper.isMediumScreen() ? RIGHT_MARGIN_NARROW : RIGHT_MARGIN_WIDE;
        this.tabList = new WebTabList(mContext, this, this.compact);
        // The list fills the widget but stops tabRightMargin short of the right edge and
        // TOP_MARGIN below the top.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.FILL_VERTICAL | Gravity.RIGHT);
        layoutParams.rightMargin = this.tabRightMargin;
        layoutParams.topMargin = TOP_MARGIN;
        addView(this.tabList, layoutParams);
        this.tabButton = new VgImageView(mContext);
        this.tabButton.setOnClickListener(new WebTabSetClickListener(this));
        layoutParams = new LayoutParams(BUTTON_WIDTH,
                BUTTON_HEIGHT, Gravity.TOP | Gravity.FILL_HORIZONTAL);
        layoutParams.topMargin = BUTTON_TOP_MARGIN;
        addView(this.tabButton, layoutParams);
        // The transition targets only the tab button. Drag progress later sets its fraction
        // directly in onTabDrag.
        this.animator = TransitionSet.createWithMode(102,
                new Object[]{this.tabButton}).withInterpolator(Interpolators.powerOut(1.0F)).withStartValueOne()
                .withRepeatLimit(300);
        this.gestureDetector = new GestureDetector(this.gestureListener);
        this.tabButton.setOnTouchListener(new WebTabSetTouchListener(this));
        applyTheme();
    }

    public final void refreshTabCount() {
        int tabsCount = TabManager.getInstance().getInt(this.compact ? 18 : 17);
        if (this.cachedTabCount != tabsCount) {
            this.cachedTabCount = tabsCount;
        }
        // The list is resynced on every call, even when the count has not changed.
        this.tabList.syncTabs();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A new width can change the clamp in updateButtonPosition, so the button is repositioned
        // at once, without animation.
        updateButtonPosition(false);
    }

    public final View getTabButton() {
        return this.tabButton;
    }

    private void updateButtonPosition(boolean animate) {
        // Any running transition is stopped before a new target is set.
        this.animator.withStopAll();
        LayoutParams lp = (LayoutParams) this.tabButton.getLayoutParams();
        int buttonX = lp.leftMargin;
        int leftMargin = this.leftOffset;
        int width = getWidth();
        // Clamp: the offset plus the right margin may not pass the width. With width 1000, margin
        // 60 and offset 980, the button goes to 940. Before the first layout the width is 0, and
        // the raw offset is used.
        if (width > 0 && this.leftOffset + this.tabRightMargin >= width) {
            leftMargin = width - this.tabRightMargin;
        }
        if (buttonX == leftMargin) {
            leftMargin = buttonX;
        }
        // The animated path hands the current margin and the target to the transition and leaves
        // the layout params untouched.
        if (animate) {
            this.animator.setTarget(Integer.valueOf(lp.leftMargin)).setTagValue(Integer.valueOf(leftMargin)).withSpeedFactor(2).withAutoStart(false);
            this.animator.withDirty();
            return;
        }
        lp.leftMargin = leftMargin;
        this.tabButton.setLayoutParams(lp);
    }

    public final void hideTabList() {
        this.tabList.addTempTab();
    }

    public final void showTabList() {
        this.animator.withStopAll();
        this.tabList.setNormalMode();
        // Only a scrollable list opens the set; otherwise later drag calls do nothing.
        this.tabSetOpen = this.tabList.canScroll();
        if (this.tabSetOpen) {
            this.tabList.startNewTab();
        }
    }

    public final void selectTab(int tabIndex) {
        this.animator.withStopAll();
        this.tabList.setPinnedMode();
        this.tabSetOpen = this.tabList.canScroll();
        if (this.tabSetOpen) {
            this.tabList.closeTab(tabIndex);
        }
    }

    public final void onTabDrag(float progress) {
        if (this.tabSetOpen) {
            // The same progress value drives both the list's scroll offset and the transition's
            // fraction, which keeps them in step.
            this.tabList.setScrollOffset(progress);
            this.animator.withFraction(progress);
        }
    }

    public final void endTabDrag(boolean commitResult) {
        if (this.tabSetOpen) {
            // commitResult also chooses whether the transition's playback reset runs with auto
            // start off (commit) or on (cancel).
            this.tabList.setAnimating(commitResult);
            if (commitResult) {
                this.animator.withAutoStart(false).withResetPlayback();
            } else {
                this.animator.withAutoStart(true).withResetPlayback();
            }
        }
        // The set closes in every case, even when it was not open.
        this.tabSetOpen = false;
    }

    public final void resetTabList() {
        this.tabList.refreshAllTitles();
    }

    public final void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        // The button drawable is tinted with a theme color state list, so its color follows the
        // button's state.
        this.tabButton.setDrawable(((VgDrawable) theme.getDrawable(1425511014)).setTintColors(theme.getColorStateList(620204646)));
        this.tabList.applyThemeToAll();
    }

    @Override
    public boolean handleMessage(int event, Message2 message, Message2 result) {
        boolean handled = true;
        switch (event) {
            case 819:
                // Message 819 must carry an Integer under key 74. The button moves at once only
                // when key 323 holds true; otherwise the offset waits for the next 820 or size
                // change.
                this.leftOffset = ((Integer) message.get(74)).intValue();
                if (((Boolean) Message2.getOr(message, 323, Boolean.valueOf(false))).booleanValue()) {
                    updateButtonPosition(false);
                    break;
                }
                break;
            case 820:
                // Message 820 applies the stored offset through the transition.
                updateButtonPosition(true);
                break;
            default:
                handled = false;
                break;
        }
        if (handled) {
            return true;
        }
        return this.parentHandler.handleMessage(event, message, result);
    }
}
