/*
 * A horizontal pager that lays its children side by side, one page apart plus tabMargin, and moves
 * between them by drag, fling, left and right focus moves, or selectPage. onInterceptTouchEvent
 * decides whether a horizontal gesture belongs to the pager, first letting children see the move
 * and veto it. onTouchEvent then scrolls by the finger delta, applies the overscroll style at
 * either end, and on release either flings one page or snaps to the nearest page. Animated moves
 * run through a Scroller driven from computeScroll, which commits currentPage and notifies the
 * listener when the animation ends; the listener also hears every scroll x change.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.ui.view.OverscrollEffect;
import com.ucweb.util.ScreenUtil;

public class TabPager extends ViewGroup implements ThemeChangeListener {

    /**
     * One decelerating curve shared by every instance; it shapes each animated page move through
     * the Scroller built in initView.
     */
    private static final Interpolator SCROLL_INTERPOLATOR = new DecelerateQuartInterpolator();

    /**
     * Both are EXACTLY specs rebuilt in every onMeasure and passed to each visible child.
     */
    private int childWidthSpec;
    private int childHeightSpec;

    /**
     * currentPage is the settled page; targetPage is the page an animated scroll is heading for,
     * or -1 when no animation is pending, and computeScroll copies it into currentPage when the
     * Scroller ends.
     */
    private int currentPage;
    private int targetPage = -1;

    /**
     * IDLE when settled, DRAGGING while the finger moves the content, MOVING while the Scroller
     * animates; animated selectPage sets MOVING and computeScroll resets it to IDLE.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_MOVING = 2;
    private int scrollState;

    /**
     * Chooses what dragging past the first or last page does: NO blocks the drag, POPBACK lets the
     * content move by dx divided by edgeDragFactor, and GLOW and GLOW_ALWAYS pull an edge effect
     * instead; draw() keeps the GLOW effect only with two or more children.
     */
    private int overScrolledStyle = OVERSCROLLED_STYLE_GLOW;
    private static final int OVERSCROLLED_STYLE_NO = 0;
    private static final int OVERSCROLLED_STYLE_GLOW = 1;
    private static final int OVERSCROLLED_STYLE_GLOW_ALWAYS = 2;
    private static final int OVERSCROLLED_STYLE_POPBACK = 3;

    /**
     * Gap after each laid-out child, so the scroll distance between pages is width plus tabMargin.
     */
    private int tabMargin;
    /**
     * Divisor for drag deltas past an edge in POPBACK style, e.g. 2 halves the movement and 1
     * leaves it unchanged.
     */
    private int edgeDragFactor;
    /**
     * Running sum of dx since the drag crossed an edge; in glow styles the edge state ends once it
     * returns to zero or changes sign.
     */
    private float totalOffset;

    private OverscrollEffect leftEdgeEffect;
    private OverscrollEffect rightEdgeEffect;

    private TabCursorListener listener;

    private Scroller scroller;

    /**
     * downTime and downX are taken at ACTION_DOWN so ACTION_UP can measure the gesture's average
     * speed; lastTouchX and lastTouchY track the previous position for slop tests and deltas.
     */
    private int touchSlop;
    private long downTime;
    private float elapsedTime;
    private float lastTouchX;
    private float lastTouchY;
    private float downX;
    private boolean isFling;

    /**
     * Makes the first onMeasure scroll to currentPage once, since no width is known earlier.
     */
    private boolean needsInitialScroll;

    /**
     * isDragging means the pager owns the gesture; isVerticalScroll marks a gesture classified as
     * vertical, which is left to the children until UP or CANCEL.
     */
    private boolean isDragging;
    private boolean isVerticalScroll;
    /**
     * 0 while inside the bounds, 1 after crossing the left bound, 2 after crossing the right
     * bound.
     */
    private int edgeState;
    private boolean allowMove;
    /**
     * isDispatching is true while onInterceptTouchEvent re-dispatches a move to itself;
     * disallowIntercept mirrors the last requestDisallowInterceptTouchEvent call.
     */
    private boolean isDispatching;
    private boolean disallowIntercept;

    /**
     * Extra pixels added to every page target x that selectPage computes.
     */
    private int scrollOffset;

    /**
     * When nonzero, a fixed page width: the pager measures itself as childCount times pageWidth
     * and dispatchDraw draws only the pages around currentPage; zero makes each page as wide as
     * the pager.
     */
    private int pageWidth;

    /**
     * Sets the same defaults as the three-argument constructor; both finish in initView, which
     * needs the context for touch slop, the Scroller and the themed edge drawables.
     */
    public TabPager(Context context) {
        super(context);
        currentPage = 0;
        scrollState = SCROLL_STATE_IDLE;
        tabMargin = 0;
        edgeDragFactor = 1;
        totalOffset = 0.0f;
        isFling = false;
        needsInitialScroll = true;
        isDragging = false;
        isVerticalScroll = false;
        edgeState = 0;
        allowMove = true;
        isDispatching = false;
        disallowIntercept = false;
        scrollOffset = 0;
        pageWidth = 0;
        initView();
    }

    public TabPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        currentPage = 0;
        scrollState = SCROLL_STATE_IDLE;
        tabMargin = 0;
        edgeDragFactor = 1;
        totalOffset = 0.0f;
        isFling = false;
        needsInitialScroll = true;
        isDragging = false;
        isVerticalScroll = false;
        edgeState = 0;
        allowMove = true;
        isDispatching = false;
        disallowIntercept = false;
        scrollOffset = 0;
        pageWidth = 0;
        initView();
    }

    public TabPager(Context context, AttributeSet attrs) {
        // A defStyle of 0 applies no default style attribute.
        this(context, attrs, 0);
    }

    private void initView() {
        Context context = getContext();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        scroller = new Scroller(context, SCROLL_INTERPOLATOR);
        // A ViewGroup skips draw() by default; without this the overridden draw() would never
        // paint the edge effects.
        setWillNotDraw(false);
        initEdgeEffects();
    }

    /**
     * The framework calls this while drawing; each frame moves to the Scroller's current position
     * and invalidates to get the next frame. When the animation ends with a target pending, the
     * target is clamped and committed, e.g. targetPage 3 with 3 children becomes currentPage 2,
     * and the listener is notified once.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (targetPage != -1) {
            scrollState = SCROLL_STATE_IDLE;
            currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
            targetPage = -1;
            if (listener != null) {
                listener.onTabSelected(currentPage);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first so the edge effects paint over them.
        super.draw(canvas);

        int childCount = getChildCount();
        boolean needInvalidate = false;
        // Both effects are finished unless the style is GLOW_ALWAYS, or GLOW with at least two
        // children.
        if (overScrolledStyle != OVERSCROLLED_STYLE_GLOW_ALWAYS
                && (overScrolledStyle != OVERSCROLLED_STYLE_GLOW
                        || childCount <= 1)) {
            leftEdgeEffect.finish();
            rightEdgeEffect.finish();
        } else {
            int width = getWidth();
            int height = getHeight();
            if (!leftEdgeEffect.isFinished()) {
                int restoreCount = canvas.save();
                leftEdgeEffect.setHeight(height);
                needInvalidate |= leftEdgeEffect.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
            if (!rightEdgeEffect.isFinished()) {
                int restoreCount = canvas.save();
                // Rotating 180 degrees about the origin and then translating by the full strip
                // width (childCount times width plus tabMargin) and the height puts the effect's
                // origin at the bottom right of the content, drawn mirrored.
                canvas.rotate(180.0F);
                canvas.translate(childCount * -(width + tabMargin),
                        -height);
                rightEdgeEffect.setHeight(height);
                needInvalidate |= rightEdgeEffect.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
        }
        // An effect's draw returns true while it still animates, so another frame is requested.
        if (needInvalidate) {
            invalidate();
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count;
        View child;
        if (getChildCount() == 0) {
            return;
        }
        if (pageWidth != 0) {
            long drawingTime = getDrawingTime();
            if (getChildCount() == 1) {
                drawChild(canvas, getChildAt(currentPage), drawingTime);
            } else if (currentPage == 0) {
                child = getChildAt(currentPage);
                drawChild(canvas, child, drawingTime);
                child = getChildAt(currentPage + 1);
                drawChild(canvas, child, drawingTime);
            } else if (currentPage == getChildCount() - 1) {
                child = getChildAt(currentPage);
                drawChild(canvas, child, drawingTime);
                child = getChildAt(currentPage - 1);
                drawChild(canvas, child, drawingTime);
            } else {
                child = getChildAt(currentPage - 1);
                drawChild(canvas, child, drawingTime);
                drawChild(canvas, getChildAt(currentPage), drawingTime);
                child = getChildAt(currentPage + 1);
                drawChild(canvas, child, drawingTime);
            }
            return;
        }
        if (scrollState == SCROLL_STATE_IDLE && !isDragging
                && targetPage == -1) {
            child = getChildAt(currentPage);
            drawChild(canvas, child, getDrawingTime());
            return;
        }
        long drawingTime = getDrawingTime();
        // A jump of more than one page falls through and draws all children, because the scroll
        // passes over the pages in between.
        if (targetPage >= 0 && targetPage < getChildCount()) {
            if (Math.abs(currentPage - targetPage) == 1) {
                child = getChildAt(currentPage);
                drawChild(canvas, child, drawingTime);
                child = getChildAt(targetPage);
                drawChild(canvas, child, drawingTime);
                return;
            }
        }
        count = getChildCount();
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            drawChild(canvas, child, drawingTime);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageWidth != 0) {
            setMeasuredDimension(getChildCount() * pageWidth,
                    getDefaultSize(0, heightMeasureSpec));
            childWidthSpec = MeasureSpec.makeMeasureSpec(
                    pageWidth - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
        } else {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));
            childWidthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
        }
        childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight()
                - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        int count = getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }

        // Runs only on the first measure, placing currentPage in view before anything has been
        // drawn.
        if (needsInitialScroll) {
            scrollTo(currentPage * (getMeasuredWidth() + tabMargin), 0);
            needsInitialScroll = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, childTop, childLeft + childWidth,
                        childTop + child.getMeasuredHeight());
                childLeft += childWidth + tabMargin;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollTo(currentPage * (tabMargin + w), getScrollY());
        dispatchScrollChanged();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScrollChanged();
    }

    private void dispatchScrollChanged() {
        if (listener != null) {
            listener.onTabScrolled(getScrollX());
        }
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        boolean retValue = false;
        if (direction == FOCUS_LEFT) {
            if (currentPage > 0) {
                selectPage(currentPage - 1, true);
                return true;
            }
        } else if (direction == FOCUS_RIGHT) {
            if (currentPage < getChildCount() - 1) {
                selectPage(currentPage + 1, true);
                return true;
            }
        }
        retValue = super.dispatchUnhandledMove(focused, direction);
        return retValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With moves disabled the pager never intercepts, and children get the whole gesture.
        if (!allowMove) {
            return false;
        }
        int action = event.getAction();
        // The end of a gesture clears the classification so the next DOWN starts fresh.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            isDragging = false;
            isVerticalScroll = false;
            return false;
        }

        // Once a gesture is classified, later events get the same answer without repeating the
        // slop test.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isDragging) {
                return true;
            }
            if (isVerticalScroll) {
                return false;
            }
        }

        // True only during the re-dispatch below; returning false stops that nested call from
        // recursing.
        if (isDispatching) {
            return false;
        }

        View child;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                downTime = System.currentTimeMillis();
                downX = lastTouchX;
                // A DOWN during an animation catches the moving page at once, so the new touch
                // continues the scroll instead of going to a child.
                if (scrollState == SCROLL_STATE_MOVING) {
                    isDragging = true;
                    scrollState = SCROLL_STATE_DRAGGING;
                } else {
                    isDragging = false;
                }
                isVerticalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float xDiff = Math.abs(x - lastTouchX);
                float y = event.getY();
                float yDiff = Math.abs(y - lastTouchY);
                // Horizontal means past the slop and more sideways than vertical: with slop 8, a
                // move of dx 20 and dy 5 starts a drag, while dx 5 and dy 20 marks the gesture
                // vertical.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    // let children see the move first; they may forbid interception
                    isDispatching = true;
                    dispatchTouchEvent(event);
                    isDispatching = false;

                    // A child that called requestDisallowInterceptTouchEvent(true) during that
                    // dispatch keeps this move; the flag is cleared so the next move is tested
                    // again.
                    if (disallowIntercept) {
                        disallowIntercept = false;
                        return false;
                    }

                    isDragging = true;
                    scrollState = SCROLL_STATE_DRAGGING;
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (yDiff > touchSlop) {
                    isVerticalScroll = true;
                }
                break;
        }
        if (isDragging) {
            // cancel pending touches in the children once the pager takes over
            MotionEvent obtain = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            for (int k = 0, n = getChildCount(); k < n; k++) {
                child = getChildAt(k);
                child.onTouchEvent(obtain);
            }
        }
        return isDragging;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // Records the flag as well as applying the normal behaviour, so onInterceptTouchEvent can
        // read a child's veto.
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retValue = true;

        // A DOWN that carries edge flags is refused, so the pager does not handle that gesture.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (event.getEdgeFlags() != 0)) {
            return false;
        }
        int action = event.getAction();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops any page animation so the finger takes over from the current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                downTime = System.currentTimeMillis();
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached when the pager receives moves without having intercepted them, e.g. when
                // no child took the DOWN; the same slop test starts the drag here.
                if (!isDragging) {
                    float currentX = event.getX();
                    float xDiff = Math.abs(currentX - lastTouchX);
                    float y = event.getY();
                    float yDiff = Math.abs(y - lastTouchY);
                    if (xDiff > touchSlop && xDiff > yDiff) {

                        if (!allowMove) {
                            break;
                        }
                        lastTouchX = x;
                        isDragging = true;
                        scrollState = SCROLL_STATE_DRAGGING;
                    }
                }
                if (isDragging) {
                    // A positive dx means the finger moved left, so the scroll x grows toward
                    // later pages.
                    float dx = lastTouchX - x;
                    lastTouchX = x;
                    float newScrollX = getScrollX() + dx;
                    float leftBound = 0.0F;
                    // The scroll x of the last page, so any scroll beyond 0 and this value is an
                    // overscroll.
                    float rightBound = (getWidth() + tabMargin)
                            * (getChildCount() - 1);

                    // The edge state is entered only from the normal state, on the move that
                    // crosses a bound.
                    if (edgeState == 0) {
                        if (newScrollX < leftBound) {
                            edgeState = 1;
                        } else if (newScrollX > rightBound) {
                            edgeState = 2;
                        }
                    }

                    if (edgeState != 0) {
                        totalOffset += dx;
                        switch (overScrolledStyle) {
                            case OVERSCROLLED_STYLE_NO:
                                // Drops this move's delta, so the content stays at the edge.
                                edgeState = 0;
                                dx = 0.0f;
                                break;
                            case OVERSCROLLED_STYLE_POPBACK:
                                dx /= edgeDragFactor;
                                break;
                            case OVERSCROLLED_STYLE_GLOW:
                            case OVERSCROLLED_STYLE_GLOW_ALWAYS:
                                // In glow styles the content stays still and the effect is pulled
                                // by the fraction of the width; e.g. at the left edge a dx of -30
                                // leaves totalOffset at -30, and dragging 30 back brings it to 0
                                // and ends the edge state.
                                if (edgeState == 1) {
                                    leftEdgeEffect.pull(dx / getWidth());
                                    if (totalOffset >= 0.0f) {
                                        edgeState = 0;
                                    }
                                } else if (edgeState == 2) {
                                    rightEdgeEffect.pull(dx / getWidth());
                                    if (totalOffset <= 0.0f) {
                                        edgeState = 0;
                                    }
                                }
                                invalidate();
                                dx = 0.0f;
                                break;
                        }
                    }
                    if (dx != 0.0f) {
                        scrollBy((int) dx, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // The average speed in pixels per millisecond over the whole gesture decides a
                    // fling; e.g. 150 px in 300 ms is 0.5 and flings, and a leftward finger
                    // (negative offset) goes to the next page.
                    elapsedTime = System.currentTimeMillis() - downTime;
                    float offset = (x - downX);
                    isFling = ((Math.abs(offset) / elapsedTime) > 0.3f);
                    if (isFling) {
                        if (offset < 0.0f) {
                            selectPage(currentPage + 1, true);
                        } else {
                            selectPage(currentPage - 1, true);
                        }
                    } else {
                        snapToNearestPage();
                    }
                    isFling = false;
                    resetTouchState();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // A cancelled drag never flings; it settles on whichever page is closest.
                    snapToNearestPage();
                    resetTouchState();
                }
                break;
        }
        return retValue;
    }

    /**
     * Clears all per-gesture state and releases both effects so they can fade back.
     */
    private void resetTouchState() {
        isDragging = false;
        isVerticalScroll = false;
        edgeState = 0;
        totalOffset = 0.0f;
        leftEdgeEffect.release();
        rightEdgeEffect.release();
        if (leftEdgeEffect.isFinished() | rightEdgeEffect.isFinished()) {
            invalidate();
        }
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public void setOverScrolledStyle(int overScrolledStyle) {
        this.overScrolledStyle = overScrolledStyle;
    }

    public final int getTabMargin() {
        return tabMargin;
    }

    public void setTabMargin(int tabMargin) {
        this.tabMargin = tabMargin;
        requestLayout();
    }

    public void setEdgeBouceDragger(int edgeDragFactor) {
        // Sets the divisor applied to drag deltas past an edge in POPBACK style.
        this.edgeDragFactor = edgeDragFactor;
    }

    /**
     * Replaces one side's effect; initEdgeEffects, run again on every theme change, overwrites it.
     */
    public void setEdgeEffect(OverscrollEffect edgeEffect, boolean isLeft) {
        if (isLeft) {
            leftEdgeEffect = edgeEffect;
        } else {
            rightEdgeEffect = edgeEffect;
        }

    }

    public void setEdgeEffect(Drawable effect, Drawable effect1) {
        OverscrollEffect left = new OverscrollEffect(effect);
        OverscrollEffect right = new OverscrollEffect(effect1);
        leftEdgeEffect = left;
        rightEdgeEffect = right;
    }

    private void snapToNearestPage() {
        // Rounds the scroll position to the closest page: with width 1000 and margin 20 the page
        // size is 1020, so scroll x 1600 gives (1600 + 510) / 1020 = 2 and scroll x 1500 gives 1.
        int pageSize = getWidth() + tabMargin;
        int nearestPage = (getScrollX() + pageSize / 2) / pageSize;
        selectPage(nearestPage, true);
    }

    /**
     * Animated: an animation still in flight is aborted and its target committed at once, then the
     * clamped page becomes the target and the Scroller starts. E.g. width 1000, margin 20, offset
     * 0, going from x 0 to page 2 calls startScroll(0, 0, 2040, 0). Not animated: the page is
     * committed, scrolled to and announced immediately.
     */
    public final void selectPage(int pageToSelect, boolean animate) {
        int i2 = scrollOffset + 0;
        if (animate) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                selectPage(targetPage, false);
            }

            int pageToNavigate = Math.max(0,
                    Math.min(pageToSelect, getChildCount() - 1));
            boolean flag = pageToNavigate != currentPage;
            targetPage = pageToNavigate;
            View v = getFocusedChild();
            if (null != v) {
                // Focus is cleared only when it sits in the page being left, so it does not stay
                // on an off-screen page.
                if (flag && (v == getChildAt(currentPage))) {
                    v.clearFocus();
                }
            }

            int currentPos = getScrollX();
            int targetPos = ((pageWidth == 0 ? getWidth() : pageWidth) + tabMargin)
                    * pageToNavigate - currentPos + i2;
            scrollState = TabPager.SCROLL_STATE_MOVING;
            scroller.startScroll(currentPos, 0, targetPos, 0);
        } else {
            currentPage = Math.max(0,
                    Math.min(pageToSelect, getChildCount() - 1));
            scrollTo(((pageWidth == 0 ? getWidth() : pageWidth) + tabMargin)
                    * currentPage + i2, 0);
            if (listener != null) {
                listener.onTabSelected(currentPage);
            }
        }
        invalidate();
    }

    /**
     * False both stops interception and keeps onTouchEvent from starting a drag.
     */
    public void setAllowMove(boolean allowMove) {
        this.allowMove = allowMove;
    }

    public void setListener(TabCursorListener listener) {
        // The listener receives onTabSelected whenever a page is committed and onTabScrolled on
        // every scroll x change.
        this.listener = listener;
    }

    private void initEdgeEffects() {
        // Both sides get the same themed drawable at a screen-scaled size; this runs at
        // construction and on every theme change, replacing any effect set through setEdgeEffect.
        int width = ScreenUtil.scaleToPixels(59.0F);
        int height = ScreenUtil.scaleToPixels(228.0F);
        leftEdgeEffect = new OverscrollEffect(ThemeManager.getTheme().getDrawable(
                682040016, width, height));
        rightEdgeEffect = new OverscrollEffect(ThemeManager.getTheme().getDrawable(
                682040016, width, height));
    }

    public void setScrollOffset(int scrollOffset) {
        // Applied only when selectPage next computes a target; the current position does not move.
        this.scrollOffset = scrollOffset;
    }

    public void setPageWidth(int pageWidth) {
        // Requests no layout, so the new width takes effect at the next measure.
        this.pageWidth = pageWidth;
    }

    @Override
    public final void onThemeChanged() {
        initEdgeEffects();
    }
}
