/*
 * Builds a foldable strip of action buttons, one per group from the shared GroupStore, followed by
 * a fold button, and tracks its mode in the int state described at that field. refreshState reads
 * the stored fold state and sets orientation and state. fold and expand animate the buttons into
 * or out of the fold button and store the new fold state, while toggleFold and
 * onOrientationChanged move the bar in and out of the dragged states. Commands arrive through
 * processCommand, and the bar reports to the MessageHandler given at construction with numbered
 * messages. While attached it listens to the group store and the tab manager, and because it casts
 * its layout params to FrameLayout.LayoutParams, its parent must be a FrameLayout.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.GroupStore;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.StateProvider;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

import java.util.List;

public class QuickToolsBar extends LinearLayout implements CommandHandler, MessageHandler {
    /**
     * itemSize and iconSize are pixel sizes scaled from the same base of 50; lengths and margin
     * shifts below are itemSize times the number of groups.
     */
    public static final int itemSize = ScreenUtil.scaleToPixels(50.0f);
    public static final int iconSize = ScreenUtil.scaleToPixels(50.0f);
    /**
     * Created together with animator on the first fold or expand; holds one offset per button,
     * from computeOffsets, and serves as the state provider when folding.
     */
    private FloatArrayValue foldAnimation;
    MessageHandler messageHandler;
    GroupStore model;
    GestureDetector gestureDetector;
    private QuickToolButtonContainer buttonContainer;
    ActionButtonAdapter adapter;
    int iconRes;
    private ImageView foldButton;
    // 0 none; 1/2 folded and 3/4 expanded (horizontal/vertical); 5/6 expanded without items;
    // 7/8 dragged while expanded/folded
    int state = 0;
    /**
     * Built lazily by animateFold and reused for every later fold and expand; expand and fold call
     * withDirty right after animateFold, which is what makes it non-null there.
     */
    TransitionSet animator = null;
    /**
     * Same list the adapter shows; its size drives getLength, getThickness and the margin math.
     */
    List<SourceGroup> items = null;
    /**
     * Set in onConfigurationChanged and consumed once by the next onLayout.
     */
    private boolean configChanged = false;
    private Refreshable modelListener = new QuickToolsBarStateListener(this);
    private View.OnClickListener clickListener = new QuickToolsBarClickListener(this);
    private GestureDetector.SimpleOnGestureListener gestureListener = new QuickToolsBarGestureListener(this);
    private DataSetObserver dataObserver = new QuickToolsBarDataObserver(this);
    private TransitionListener animatorListener = new QuickToolsBarTransitionListener(this);

    /**
     * The adapter gets the group list before it is set on the button container, and the buttons
     * are added before the fold button, so the fold button comes after them in the bar's
     * orientation.
     */
    public QuickToolsBar(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;
        model = GroupStore.getInstance();
        items = GroupStore.getGroups();
        gestureDetector = new GestureDetector(gestureListener);
        setGravity(Gravity.CENTER);
        buttonContainer = new QuickToolButtonContainer(context);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setGravity(Gravity.CENTER);
        adapter = new QuickToolsBarAdapter(context, this);
        adapter.setItems(items);
        buttonContainer.setAdapter(adapter);
        foldButton = new ImageView(context);
        foldButton.setFocusable(true);
        setFocusableInTouchMode(true);
        foldButton.setOnClickListener(clickListener);
        foldButton.setOnTouchListener(new QuickToolsBarTouchListener(this));
        addView(buttonContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        addView(foldButton);
    }

    // The observers on the shared model and tab manager are held only while attached, and take
    // up on attach what changed while detached.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        model.registerObserver(dataObserver);
        TabManager.getInstance().addListener(modelListener);
        dataObserver.onChanged();
        modelListener.refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the same pair registered in onAttachedToWindow, before the superclass runs, so
        // neither listener stays registered once detached.
        model.unregisterObserver(dataObserver);
        TabManager.getInstance().removeListener(modelListener);
        super.onDetachedFromWindow();
    }

    /**
     * Animates the buttons out of the fold button, reports 566 and stores false as the fold state
     * so refreshState restores the bar expanded; it does not change state itself.
     */
    void expand(boolean horizontal) {
        animateFold(horizontal, true);
        animator.withDirty();
        messageHandler.handleMessage(566, null, null);
        SystemInfo.getInstance().setBool("quick_tool_bar_fold_state", false);
    }

    /**
     * Mirror of expand: animates the buttons back toward the fold button, reports 567 and stores
     * true so the bar restores folded.
     */
    void fold(boolean horizontal) {
        animateFold(horizontal, false);
        animator.withDirty();
        messageHandler.handleMessage(567, null, null);
        SystemInfo.getInstance().setBool("quick_tool_bar_fold_state", true);
    }

    /**
     * Adds the width of all buttons back to the left margin, the reverse of the horizontal shift
     * in adjustMargins when that shift was not clamped at zero; e.g. 3 groups at an itemSize of
     * 100 add 300.
     */
    void restoreLeftMargin() {
        int count = items.size();
        int extent = itemSize * count;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.leftMargin = extent + params.leftMargin;
        setLayoutParams(params);
    }

    @Override
    public boolean handleMessage(int i, Message2 message, Message2 message2) {
        // Only these codes are passed on, and only while expanded (3 or 4), with key 433 set to
        // true; in any other state they are dropped. Every path returns false.
        if (i == 472 || i == 473 || i == 474 || i == 552 || i == 553 || i == 554 || i == 555
                || i == 556 || i == 557 || i == 558 || i == 559 || i == 560 || i == 561
                || i == 568 || i == 569) {
            switch(state) {
                case 3:
                case 4:
                    message.put(433, Boolean.valueOf(true));
                    messageHandler.handleMessage(i, message, message2);
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    public boolean processCommand(int command, Message2 message2, Message2 message3) {
        switch(command) {
            // Refreshes the buttons and reloads the fold icon from the current theme at iconSize;
            // an iconRes of -1 leaves the button without an image.
            case 406:
                adapter.notifyChanged2();
                foldButton.setImageDrawable(iconRes == -1 ? null : ThemeHolder.getTheme().getDrawable(iconRes, iconSize, iconSize));
                break;
            case 756:
                switch(state) {
                    case 3:
                    case 4:
                        // In an expanded state the buttons are shown; if the store then has no
                        // groups, the bar reports 1001 with key 431 true when horizontal and moves
                        // to 5 or 6, so a later 1507 can return it to 3 or 4.
                        FluxViewAnimator.setVisibility(buttonContainer, View.VISIBLE);
                        if(GroupStore.getGroups().size() <= 0) {
                            Message2 message = Message2.obtain();
                            message.put(431, Boolean.valueOf(state == 3));
                            messageHandler.handleMessage(1001, message, null);
                            message.recycle();
                            setState(state == 3 ? 5 : 6);
                        }
                        break;
                }
                break;
            // Leaves the expanded-without-items states and keeps the orientation; other states
            // ignore this command.
            case 1507:
                switch(state) {
                    case 5:
                        setState(3);
                        break;
                    case 6:
                        setState(4);
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        // Only raises a flag; the work waits for onLayout, once the new size has been laid out.
        configChanged = true;
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
        // The flag is cleared in any state, so one change gives at most one 565 report, sent only
        // in state 5 or 6 with key 431 true when horizontal.
        if(configChanged) {
            configChanged = false;
            switch(state) {
                case 5:
                case 6:
                    Message2 message = Message2.obtain();
                    message.put(431, Boolean.valueOf(state == 5));
                    messageHandler.handleMessage(565, message, null);
                    message.recycle();
                    break;
            }
        }
    }

    /**
     * foldState is the stored fold state, true when folded, as fold() stores it. On a new install
     * with a medium screen, false is stored, but the bar still starts folded for this call.
     */
    public final void refreshState(boolean horizontal) {
        if (buttonContainer != null && foldButton != null) {
            boolean foldState = SystemInfo.getInstance().getBool("quick_tool_bar_fold_state");
            if (VersionTracker.getInstance().isNewInstall() && DisplayHelper.isMediumScreen()) {
                SystemInfo.getInstance().setBool("quick_tool_bar_fold_state", false);
                foldState = true;
            }
            // fold / expand icon resources
            iconRes = foldState ? 176820609 : 198663518;
            // iconRes must be chosen first because updateFoldButton reads it; folded hides the
            // buttons, expanded shows them.
            updateFoldButton(foldState);
            // Orientation is applied before the state is set, so the state matches the layout: 1
            // or 3 horizontal, 2 or 4 vertical.
            if (horizontal) {
                applyOrientation(true);
                setState(foldState ? 1 : 3);
            } else {
                applyOrientation(false);
                setState(foldState ? 2 : 4);
            }
        }
    }

    /**
     * Keeps the expanding bar on screen. Horizontally the left margin moves left by the width of
     * all buttons, never below 0: 3 groups at an itemSize of 100 turn a margin of 250 into 0.
     * Vertically the bottom margin is capped so the column fits under windowHeight: with 1000, a
     * dimension of 50, an iconSize of 100 and 300 of buttons, the cap is 550.
     */
    private void adjustMargins(boolean horizontal) {
        int count = items.size();
        int extent = count * itemSize;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (horizontal) {
            int left = params.leftMargin - extent;
            params.leftMargin = left > 0 ? left : 0;
        } else {
            int dimen = ScreenUtil.getDimensionPixels(2131492992);
            int windowHeight = PlatformInfoManager.getInstance().readInt(9, 0);
            int offset = iconSize;
            int bottom = windowHeight - dimen - offset - extent;
            params.bottomMargin = params.bottomMargin <= bottom ? params.bottomMargin : bottom;
        }
        setLayoutParams(params);
    }

    /**
     * Extent along the row of buttons, without the fold button: itemSize per group in state 3 or
     * 5, a single itemSize in 4 or 6, and 0 when folded, dragged or unset.
     */
    public final int getLength() {
        switch(state) {
            case 3:
            case 5:
                return itemSize * items.size();
            case 4:
            case 6:
                return itemSize;
        }
        return 0;
    }

    /**
     * Counterpart of getLength with the axes swapped: itemSize in 3 or 5, itemSize per group in 4
     * or 6, else 0.
     */
    public final int getThickness() {
        switch(state) {
            case 3:
            case 5:
                return itemSize;
            case 4:
            case 6:
                return itemSize * items.size();
        }
        return 0;
    }

    /**
     * Exposed so a parent can test whether a touch began on the fold button.
     */
    public final View getFoldButton() {
        return foldButton;
    }

    /**
     * Re-lays the bar, then ends a drag: 7 (dragged while expanded) returns to the expanded state
     * and 8 to the folded state of the new orientation; other states only change orientation.
     */
    public final void onOrientationChanged(boolean isHorizontal) {
        applyOrientation(isHorizontal);
        switch(state) {
            case 7:
                setState(isHorizontal ? 3 : 4);
                break;
            case 8:
                setState(isHorizontal ? 1 : 2);
                break;
        }
    }

    /**
     * Does not fold: it marks the start of a drag, moving folded states to 8 and expanded ones to
     * 7, so onOrientationChanged can later restore the right fold state.
     */
    public final void toggleFold() {
        switch(state) {
            case 1:
            case 2:
                setState(8);
                break;
            case 3:
            case 4:
                setState(7);
                break;
        }
    }

    private void applyOrientation(boolean isHorizontal) {
        // 0 and 1 are LinearLayout.HORIZONTAL and VERTICAL; the button container and the bar
        // switch together, so the buttons and the fold button stay in one line.
        int orientation = isHorizontal ? 0 : 1;
        buttonContainer.setOrientation(orientation);
        buttonContainer.invalidate();
        setOrientation(orientation);
    }

    /**
     * Prepares the shared animator for a fold or expand without changing state. Expanding runs at
     * speed factor 2 and folding at 1; mode is 1 horizontal and 2 vertical. The buttons are made
     * visible first so they can be animated even from folded.
     */
    private void animateFold(boolean horizontal, boolean expand) {
        if (animator == null) {
            foldAnimation = new FloatArrayValue();
            animator = TransitionSet.createDefault()
                    .withRepeatLimit(150).withInterpolator(InterpolatorFactory.powerOut(1.0f))
                    .withListener(animatorListener);
        }
        FluxViewAnimator.setVisibility(buttonContainer, View.VISIBLE);

        animator.withSpeedFactor(expand ? 2 : 1);
        animator.setMode(horizontal ? 1 : 2);
        View[] children;
        if (buttonContainer == null) {
            children = null;
        } else {
            // Snapshot of the current buttons, handed to the animator as its values.
            int count = buttonContainer.getChildCount();
            children = new View[count];
            for (int index = 0; index < count; index++) {
                children[index] = buttonContainer.getChildAt(index);
            }
        }
        if (children != null) {
            animator.setValues((Object[]) children);
            if (horizontal) {
                // Expanding first shifts the margins so the opened bar fits, then clears any state
                // provider and gives the fold button's right edge as target with tag 0.
                if (expand) {
                    adjustMargins(true);
                    animator.setStateProvider((StateProvider) null);
                    animator.setTarget(Integer.valueOf(foldButton.getRight())).setTagValue(Integer.valueOf(0));
                } else {
                    // Folding uses foldAnimation, filled with each button's distance to the fold
                    // button.
                    animator.setStateProvider(foldAnimation);
                    foldAnimation.setValues(computeOffsets(children, horizontal));
                }
            } else if (expand) {
                adjustMargins(false);
                animator.setStateProvider((StateProvider) null);
                animator.setTarget(Integer.valueOf(foldButton.getBottom())).setTagValue(Integer.valueOf(0));
            } else {
                animator.setStateProvider(foldAnimation);
                foldAnimation.setValues(computeOffsets(children, horizontal));
            }
        }
    }

    /**
     * Distance from each view's right (or bottom) edge to the fold button's: with the fold
     * button's right at 300 and a button's right at 100, the offset is 200. Null views give null.
     */
    private float[] computeOffsets(View[] views, boolean horizontal) {
        if (views == null) {
            return null;
        }
        int length = views.length;
        float[] result = new float[length];
        int foldButtonPos = horizontal ? foldButton.getRight() : foldButton.getBottom();
        for (int i = 0; i < length; i++) {
            result[i] = foldButtonPos - (horizontal ? views[i].getRight() : views[i].getBottom());
        }
        return result;
    }

    /**
     * Plain assignment; no listener or layout runs on a change.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
        }
    }

    /**
     * Shows the buttons unless folded and reloads the fold icon from iconRes, which the caller
     * must set beforehand.
     */
    final void updateFoldButton(boolean isFolded) {
        FluxViewAnimator.setVisibility(buttonContainer, isFolded ? View.GONE : View.VISIBLE);
        foldButton.setImageDrawable(iconRes == -1 ? null : ThemeHolder.getTheme().getDrawable(iconRes, iconSize, iconSize));
    }

    /**
     * Button container used by the bar: an ActionButtonContainer that centers its content.
     */
    public static class QuickToolButtonContainer extends ActionButtonContainer {
        public QuickToolButtonContainer(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }
    }
}
