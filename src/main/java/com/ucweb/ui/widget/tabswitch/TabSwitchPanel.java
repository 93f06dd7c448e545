/*
 * Builds a full-screen tab switcher from a carousel ViewPager of tab views, a top icon strip and a
 * bottom bar holding a page indicator and a new-tab button. It also runs the enter, dismiss and
 * removal animations that move between those views. Commands arrive through processCommand and
 * handleMessage, and any message handleMessage does not swallow is forwarded to the MessageHandler
 * given to the constructor. panelState is shared by every path: the idle values 0 and 9 gate most
 * actions, and changeState stops the animation the old state owns before it moves on. Tab ids and
 * the stored current page come from SettingsManager lists, so pager positions must line up with
 * those lists.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ModelListener;
import com.ucweb.model.SettingsManager;
import com.ucweb.ui.RefreshableWidget;
import com.ucweb.ui.SpeedDialRunnable;
import com.ucweb.ui.flux.anim.Animatable;
import com.ucweb.ui.flux.anim.AnimationSet;
import com.ucweb.ui.flux.anim.PropertyAnimBuilder;
import com.ucweb.ui.flux.anim.ValueAnimBuilder;
import com.ucweb.ui.flux.anim.easing.Easing;
import com.ucweb.ui.flux.anim.easing.EasingCurve;
import com.ucweb.ui.flux.util.compat.FrameLayoutCompat;
import com.ucweb.ui.gesture.TouchHelper;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.flip.manipulator.FlipManipulator;
import com.ucweb.ui.view.pager.presenter.carousel.PagerPresenter;
import com.ucweb.ui.view.pager.touch.manipulator.TouchManipulator;
import com.ucweb.ui.widget.tabswitch.adapter.TabAdapter;
import com.ucweb.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class TabSwitchPanel extends FrameLayoutCompat
        implements CommandHandler, MessageHandler, RefreshableWidget {
    /**
     * Shared overshoot easing for the enter, dismiss, close and carousel-shift animations.
     */
    private static final EasingCurve overshootInterpolator = Easing.overshoot(1.5f);
    /**
     * Used only for the delayed second stage of the tab-removal animation in handleMessage.
     */
    static final EasingCurve anticipateInterpolator = Easing.anticipate(1.5f);
    private static final int topViewMarginLeft = DensityUtil.dpToPx(28.0f);
    private static final int topViewMarginTop = DensityUtil.dpToPx(34.0f);
    /**
     * Values read by the code: 0 and 9 count as idle, 4 and 5 turn incoming touches into cancels,
     * and 2, 6 and 7 own tabAnimator when leaving for 1, 9 or 3.
     */
    int panelState = 0;
    MessageHandler messageHandler;
    ViewPager viewPager;
    AnimationSet tabAnimator;
    PropertyAnimBuilder showAnimator;
    PropertyAnimBuilder closeAnimator;
    TabAdapter adapter;
    float pendingProgress = 0f;
    private final ModelListener dataListener = new DataListener(this);
    private boolean nightMode = false;
    private final ModelListener settingsListener = new SettingsListener(this);
    private SettingsChangeListener settingsChangeListener;
    private PagerPresenter presenter;
    private TouchHelper touchHelper;
    private AnimationSet enterSet;
    private AnimationSet dismissAnimator;
    private ValueAnimBuilder exitTransition;
    private AnimationSet resetSet;
    private AnimationSet pageAnimSet;
    private ValueAnimBuilder tabTransition;
    private ValueAnimBuilder indicatorTransition;
    private TabSwitchPanelTopView topView;
    TabSwitchPanelBottomView bottomView;

    public TabSwitchPanel(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;

        viewPager = new ViewPager(context);

        adapter = new TabAdapter(this);
        viewPager.setAdapter(adapter);

        final FlipManipulator flip = new FlipManipulator();
        flip.enable();
        viewPager.setFlipManipulator(flip);

        presenter = new PagerPresenter();
        viewPager.setPresenter(presenter);

        viewPager.getController().init();
        // Item width is 55% of the screen width, for example 1080 px gives 594 px; onMeasure
        // recomputes it from the real measured width.
        final int width = (int) (DensityUtil.getScreenWidth() * 0.55f);
        viewPager.getController().setItemWidth(width);
        viewPager.getController().getScroller().setListener(new PagerScrollListener(this));
        {
            // The view has not been laid out during construction, so getWidth is 0 and the screen
            // width stands in for it.
            int availableWidth = getWidth();

            if (availableWidth == 0) {
                availableWidth = DensityUtil.getScreenWidth();
            }

            // Centres the item and then shifts it left by a tenth of its width; with 1080 and 594
            // this gives (486 / 2) - 59.4 = 183.6. The halving is integer division, done before
            // the float subtraction.
            presenter.setOffsetX((availableWidth - width) / 2 - width * 0.1f);
        }

        final TouchManipulator touch = new TouchManipulator();
        touch.enable();
        touch.setListener(new ManipulatorListener(this));
        viewPager.getController().setTouchManipulator(touch);
        viewPager.setOnTouchListener(null);
        viewPager.getController().setPageListener(new PagerPageListener(this));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(viewPager, params);

        topView = new TabSwitchPanelTopView(context, this);

        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT);
        params.setMargins(topViewMarginLeft, topViewMarginTop, 0, 0);

        addView(topView, params);

        bottomView = new TabSwitchPanelBottomView(context, this);

        addView(bottomView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setFocusableInTouchMode(true);

        touchHelper = new TouchHelper();
        // Starts disabled; handleTouch feeds every event through it, and changeState sends it
        // synthetic cancels.
        touchHelper.setEnabled(false);
        touchHelper.setGestureListener(2, new TouchListener(this));

        showAnimator = PropertyAnimBuilder.create().setDuration(200).setListener(new ShowAnimListener(this));

        // Moves the current tab's properties 6, 1 and 2 to 0.55 and to the presenter's offsets;
        // indicatorTransition is kept so that onMeasure can move its end value when offsetX
        // changes.
        pageAnimSet = AnimationSet.of(
                    ValueAnimBuilder.of(6).setTo(0.55f),
                    indicatorTransition = ValueAnimBuilder.of(1).setTo(getPresenter().getOffsetX()),
                    ValueAnimBuilder.of(2).setTo(getPresenter().getOffsetY())
                );

        // Its targets are replaced in command 1630 with the tabs after the current one plus both
        // bars.
        tabTransition = ValueAnimBuilder.of(12).setTargets(bottomView, topView).setFrom(0).setTo(1).setDuration(166);

        // Plays the page movement and the bar transition together for 500 ms, with the overshoot
        // easing.
        enterSet = AnimationSet.of(pageAnimSet, tabTransition).setInterpolator(overshootInterpolator).setDuration(500);
        enterSet.setListener(new EnterAnimListener(this));

        // Reverses the enter animation: resetSet returns the chosen tab's properties to 1, 1, 0
        // and 0, while exitTransition runs property 12 from 1 to 0 on the later tabs and bars
        // after 100 ms. animateToTab sets the targets of both.
        dismissAnimator = AnimationSet.of(
                    resetSet = AnimationSet.of(
                        ValueAnimBuilder.of(12).setTo(1),
                        ValueAnimBuilder.of(6).setTo(1),
                        ValueAnimBuilder.of(1).setTo(0),
                        ValueAnimBuilder.of(2).setTo(0)
                    ),
                    exitTransition = ValueAnimBuilder.of(12).setTargets(bottomView, topView).setFrom(1).setTo(0).setDelay(100)
                ).setInterpolator(overshootInterpolator).setDuration(300);

        closeAnimator = PropertyAnimBuilder.create().setInterpolator(overshootInterpolator).setDuration(150)
                .setListener(new CloseAnimListener(this));

        // Registered while attached to the window; see onAttachedToWindow and onDetachedFromWindow.
        settingsChangeListener = new SettingsChangeListener(this);
        // nightMode starts false, so syncNightMode reapplies the theme only when the setting says
        // night.
        applyTheme();
        refreshLanguage();
        syncNightMode();
    }

    @Override
    public final void applyTheme() {
        final Theme theme = ThemeHolder.getTheme();

        if (nightMode) {
            setBackgroundColor(theme.getColor(-425209499));
            topView.processCommand(1643, null, null);
        } else {
            setBackgroundColor(theme.getColor(-24737443));
            topView.processCommand(1642, null, null);
        }

        bottomView.applyTheme();
        topView.applyTheme();

        viewPager.refresh();
    }

    @Override
    public final void refreshLanguage() {
        bottomView.refreshLanguage();
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        if (panelState == 4 || panelState == 5) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }

        // When the touch helper claims the gesture, the children get a cancel so that they drop
        // their own handling of it.
        if (touchHelper.processTouch(event)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }

        super.dispatchTouchEvent(event);

        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        super.onTouchEvent(event);

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int itemWidth = (int) (width * 0.55f);

        if (itemWidth != viewPager.getController().getItemWidth()) {
            viewPager.getController().setItemWidth(itemWidth);

            final float spacing = (width - itemWidth) / 2 - itemWidth * 0.1f;
            presenter.setOffsetX(spacing);
            indicatorTransition.setTo(presenter.getOffsetX());
        }
    }

    /**
     * Mode 0 jumps the pager straight to the position, mode 2 animates from the current progress
     * over 200 ms, and any other mode does nothing.
     */
    private void scrollToPosition(int position, int mode) {
        switch (mode) {
            case 0:
                viewPager.setCurrentProgress(position);
                break;

            case 2:
                showAnimator.setFrom(viewPager.getCurrentProgress()).setTo(Integer.valueOf(position)).start();
                break;

            default:
                break;
        }
    }

    final PagerPresenter getPresenter() {
        return (PagerPresenter) viewPager.getPresenter();
    }

    /**
     * Returns the views after index, followed by the bottom and top bars. With four views and
     * index 1 it gives [v2, v3, bottom, top]; with the last index it gives only the two bars.
     */
    private Object[] collectViewsAfter(final int index, final List<View> views) {
        final List<Object> list = new ArrayList<>();

        for (int i = index + 1; i < views.size(); ++i) {
            list.add(views.get(i));
        }

        list.add(bottomView);
        list.add(topView);

        return list.toArray(new Object[list.size()]);
    }

    /**
     * An index outside the list returns with nothing changed. Every view must be a
     * TabSwitchTabWidget because of the cast.
     */
    final void animateToTab(final int index, final int mode) {
        List<View> views = getPresenter().getViews();

        if (index < 0 || index >= views.size()) {
            return;
        }

        final View current = views.get(index);
        ((TabSwitchTabWidget) current).hideLabel();
        // Ends any running dismiss before its targets change, so that a running animation is not
        // retargeted.
        dismissAnimator.end();
        resetSet.setTargets(current);
        exitTransition.setTargets(collectViewsAfter(index, views));

        // Mode 0 puts the set at progress 1 and ends it with its listener cleared, which drops any
        // listener installed by switchToPage. Mode 1 starts it at once, mode 3 starts it after 80
        // ms, and other modes only retarget.
        switch (mode) {
            case 0:
                dismissAnimator.setListener(null);
                dismissAnimator.setProgress(1f);
                dismissAnimator.end();
                break;

            case 1:
                dismissAnimator.setDelay(0);
                dismissAnimator.start();
                break;

            case 3:
                dismissAnimator.setDelay(80);
                dismissAnimator.start();
                break;

            default:
                break;
        }
    }

    /**
     * part is the fractional part of progress. At progress of 1 or more, tabs 0 to from-1 each
     * move one step forward; otherwise, with more than one tab, tabs from+1 to count-1 each move
     * one step back. With progress 2.0 and from 2, tab 0 goes 0 to 1 and tab 1 goes 1 to 2. With
     * progress 0.0, count 3 and from 0, tab 1 goes 1 to 0 and tab 2 goes 2 to 1. When count is 1
     * or less the range is empty.
     */
    public final void addCarouselItems(final ArrayList<Animatable> group, final PagerPresenter presenter
            , final float progress, final int count, final int from) {

        final float part = progress - (float) Math.floor(progress);
        final int begin;
        final int end;
        final boolean left;

        if (progress >= 1f) {
            left = false;
            begin = 0;
            end = from - 1;
        } else if (count > 1) {
            left = true;
            begin = from + 1;
            end = count - 1;
        } else {
            left = false;
            begin = from + 1;
            end = count - 1;
        }

        PropertyAnimBuilder animator;

        for (int i = begin; i <= end; ++i) {
            animator = PropertyAnimBuilder.create().setInterpolator(overshootInterpolator);
            group.add(animator);

            final float step = left ? (i - part - 1f) : (i - part + 1f);
            animator.setFrom(i - part).setTo(step);
            animator.setListener(new CarouselItemListener(this, animator, presenter, i));
        }
    }

    /**
     * Visible tabs run from current - visibleCount + 1, clamped at 0, up to current; for example,
     * current 5 with 3 visible gives 3 to 5.
     */
    final boolean isIndexVisible(int index) {
        final int min = Math.max(getPresenter().getCurrentIndex() - getPresenter().getVisibleCount() + 1, 0);
        final int max = getPresenter().getCurrentIndex();

        return index >= min && index <= max;
    }

    @Override
    public boolean handleMessage(int commandId, Message2 parameter, Message2 results) {
        boolean handled = false;

        switch (commandId) {
            case 1124:
                if (isIdle()) {
                    final PagerPresenter presenter = getPresenter();
                    final int count = presenter.getViews().size();
                    final ArrayList<Animatable> group = new ArrayList<>();
                    final float progress = viewPager.getCurrentProgress();
                    // Key 57 must hold an Integer position, or the unboxing fails.
                    final int position = (Integer) parameter.get(57, true);
                    final int index = presenter.positionToIndex(position);

                    if (isIndexVisible(index)) {
                        // State 2 blocks any further command until the removal finishes.
                        changeState(2);
                        addCarouselItems(group, presenter, progress, count, index);
                        final View view = presenter.getViews().get(index);
                        // The removed tab slides up by its own height over the full 500 ms, while
                        // its property 12 goes to 0 during the last 125 ms.
                        final float difference = -view.getHeight();
                        final Animatable anim = AnimationSet.of(
                                ValueAnimBuilder.of(2).setInterpolator(Easing.DEFAULT)
                                        .setTo(difference),
                                ValueAnimBuilder.of(12).setInterpolator(anticipateInterpolator)
                                        .setTo(0).setDuration(125).setDelay(375)).setTargets(view);
                        group.add(anim);

                        final AnimationSet set = AnimationSet.of(group.toArray(new Animatable[group.size()]))
                                .setDuration(500);

                        set.setListener(new RemoveAnimEndListener(this, position));
                        set.start();
                    } else {
                        handled = true;
                    }
                } else {
                    handled = true;
                }
                break;

            case 1125:
                if (isIdle()) {

                    // Selects a visible tab; a tab that is not visible, or a call made while busy,
                    // is swallowed.
                    final int reset = (Integer) parameter.get(57, true);
                    if (isIndexVisible(getPresenter().positionToIndex(reset))) {
                        switchToPage(reset, viewPager.getCurrentProgress(), false);
                    } else {
                        handled = true;
                    }
                } else {
                    handled = true;
                }
                break;

            case 1126:
                if (isIdle()) {
                    changeState(3);
                    final SettingsManager settings = SettingsManager.getInstance();
                    // The integer part of the current progress is the page the new tab will
                    // follow.
                    final int targetSplitScreenPageNo = (int) viewPager.getCurrentProgress();
                    // The tab id is added only when the stored current page, setting 23, differs
                    // from the page in view.
                    if (settings.getInt(23) != targetSplitScreenPageNo) {
                        parameter.put(110, getTabIdAt(targetSplitScreenPageNo));
                    }
                    messageHandler.handleMessage(1138, parameter, results);

                    final boolean canAddNewTab = (Boolean) Message2.getOrDefault(results
                            , 237, false);

                    // A true at key 237 moves on to the page after the current one with toAdd set.
                    // Otherwise the panel returns to state 0, which also rebuilds the tab views;
                    // in both cases command 1126 is forwarded as well.
                    if (canAddNewTab) {
                        switchToPage(targetSplitScreenPageNo + 1, viewPager.getCurrentProgress(), true);
                    } else {
                        changeState(0);
                        handled = false;
                    }
                } else {
                    handled = true;
                }
                break;

            default:
                break;
        }

        return !handled ? messageHandler.handleMessage(commandId, parameter, results) : handled;
    }

    /**
     * Both 0 and 9 count as idle for incoming commands.
     */
    private boolean isIdle() {
        return panelState == 0 || panelState == 9;
    }

    private boolean isStateNormal() {
        return panelState == 0;
    }

    private boolean isSwitching() {
        return panelState == 2 || panelState == 7;
    }

    /**
     * The listener is installed before either path runs, so that it is attached to whichever
     * dismiss follows. The int index is compared with the float progress: index 3 at progress 3.0
     * dismisses at once, while at 2.4 it scrolls first.
     */
    private void switchToPage(final int index, final float progress, final boolean toAdd) {
        dismissAnimator.setListener(new SwitchAnimEndListener(this, index, toAdd));

        if (index != progress) {
            scrollToPosition(index, 2);
        } else {
            animateToTab(getPresenter().getCurrentIndex(), 1);
        }
    }

    private void animateTabOut(int index) {
        animateToTab(index, 3);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        SettingsManager.getInstance().addListener(settingsChangeListener);
        syncNightMode();
    }

    @Override
    protected void onDetachedFromWindow() {
        SettingsManager.getInstance().removeListener(settingsChangeListener);

        super.onDetachedFromWindow();
    }

    @Override
    public boolean processCommand(int commandId, Message2 parameter, Message2 results) {
        switch (commandId) {
            case 1362:
                bottomView.processCommand(commandId, parameter, results);
                break;

            // Opens the panel: it registers the two listeners that detachPanel removes, syncs the
            // indicator, jumps to the stored page and snaps the dismiss animation to its end on
            // the current tab before the enter animation starts.
            case 1630:
                SpeedDialRunnable.getInstance().addListener(dataListener);

                SettingsManager.getInstance().addListener(settingsListener);
                bottomView.setIndicatorCount(adapter.getCount());
                bottomView.setIndicatorProgress(viewPager.getCurrentProgress());
                scrollToPosition(SettingsManager.getInstance().getInt(23)
                        , 0);

                final PagerPresenter presenter = getPresenter();
                animateToTab(presenter.getCurrentIndex(), 0);

                final int index = presenter.getCurrentIndex();
                final List<View> views = getPresenter().getViews();

                if (index < 0 || index >= views.size()) {
                    break;
                }

                final View current = views.get(index);

                ((TabSwitchTabWidget) current).showLabel();
                // Ends any previous enter run before it is retargeted and restarted.
                enterSet.end();

                tabTransition.setTargets(collectViewsAfter(index, views));

                pageAnimSet.setTargets(current);
                enterSet.start();
                break;

            case 1650:
                // The progress is cast to int first, so a stored page of 2 at progress 2.6 counts
                // as equal and dismisses without scrolling.
                if (isIdle()) {
                    switchToPage(SettingsManager.getInstance().getInt(23)
                            , (int) viewPager.getCurrentProgress(), false);
                    messageHandler.handleMessage(1148, null, null);
                }
                break;

            case 1644:
                rebuildTabs();
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * Setting the current state again does nothing. The cleanup for the state being left runs
     * first, and panelState changes only after it.
     */
    final void changeState(int target) {
        if (panelState == target) {
            return;
        }

        switch (panelState) {
            case 4:
                dismissAnimator.stop(2);
                break;

            case 5:
                enterSet.stop(2);
                break;

            case 2:
            case 6:
            case 7:
                switch (target) {
                    case 1:
                        // fall through
                    case 9:
                        // fall through
                    case 3:
                        if (tabAnimator != null) {
                            tabAnimator.stop(2);
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        switch (target) {
            case 1:
                // A synthetic cancel resets any gesture the touch helper has half tracked.
                MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                touchHelper.processTouch(event);
                event.recycle();

                break;

            case 9:
                event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                touchHelper.processTouch(event);
                event.recycle();

                break;

            case 0:
                rebuildTabs();
                break;

            default:
                break;
        }

        panelState = target;
    }

    /**
     * Walks the presenter's indexes and skips positions at or beyond the count in setting 12; for
     * each kept position it asks the handler, through message 1122, for the view of that tab id.
     * ids and views stay in matching order, and a view missing from key 76 is added as null.
     */
    final void rebuildTabs() {
        final int count = getPresenter().getViews().size();
        final com.ucweb.collection.TabIdList ids = new com.ucweb.collection.TabIdList();
        final ArrayList<View> views = new ArrayList<>();
        final SettingsManager settings = SettingsManager.getInstance();
        final int normalTabCount = settings.getInt(12);

        for (int i = 0; i < count; ++i) {
            final int state = getPresenter().indexToPosition(i);

            if (state < normalTabCount) {
                final int tabId = settings.getIntAt(26, state);
                ids.add(tabId);

                Message2 parameter = Message2.obtain();
                Message2 result = Message2.obtain();

                parameter.put(110, Integer.valueOf(tabId));
                messageHandler.handleMessage(1122, parameter, result);

                final View view = (View) Message2.getOrDefault(result, 76, null);
                parameter.recycle();
                result.recycle();

                views.add(view);
            }
        }

        SpeedDialRunnable.getInstance().setTabViews(ids, views);
    }

    /**
     * Releases every presenter view and unregisters the listeners added in command 1630 before
     * message 1127 is sent; an empty list gives the range 0 to -1.
     */
    private void detachPanel(Message2 parameter) {
        final PagerPresenter presenter = getPresenter();
        presenter.releaseRange(0, presenter.getViews().size() - 1);
        SpeedDialRunnable.getInstance().removeListener(dataListener);

        SettingsManager.getInstance().removeListener(settingsListener);
        messageHandler.handleMessage(1127, parameter, null);
    }

    /**
     * count and atLastPage are captured before the removal. Afterwards the pager steps back one
     * page unless it was on the last one, and when the single tab is still counted it sends 1144
     * and detaches with key 516 set to false.
     */
    private void removeTabAt(int position) {
        Message2 parameter = Message2.obtain();
        Message2 result = Message2.obtain();
        parameter.put(110, Integer.valueOf(getTabIdAt(position)));
        final int count = adapter.getCount();
        final boolean atLastPage = viewPager.getCurrentProgress() == adapter.getCount() - 1;
        final PagerPresenter presenter = getPresenter();
        presenter.removeAt(presenter.positionToIndex(position));
        messageHandler.handleMessage(1137, parameter, result);
        parameter.recycle();
        result.recycle();

        final ViewPager pager = viewPager;
        if (!atLastPage && pager.getCurrentProgress() >= 1f) {
            pager.setCurrentProgress(pager.getCurrentProgress() - 1f);
        }

        if (count == 1 && count == adapter.getCount()) {
            Message2 dismissParameter = Message2.obtain();
            messageHandler.handleMessage(1144, null, null);
            dismissParameter.put(516, Boolean.valueOf(false));
            detachPanel(dismissParameter);
            dismissParameter.recycle();
        }
    }

    /**
     * Reads entry index of settings list 26; callers pass pager positions.
     */
    static int getTabIdAt(int index) {
        return SettingsManager.getInstance().getIntAt(26, index);
    }

    /**
     * The theme is reapplied only when setting 9 differs from the cached flag.
     */
    final void syncNightMode() {
        final boolean night = SettingsManager.getInstance().getBoolean(9);

        if (nightMode != night) {
            nightMode = night;
            applyTheme();
        }
    }
}
