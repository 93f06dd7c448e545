package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager. Every child fills the view and sits one width to the right of the one before
 * it. A drag or fling moves to a neighbouring screen. The scroll listener gets the position in
 * screens (1.5 is halfway between the second and the third), and the screen listener gets each
 * screen the pager settles on.
 */
public class ViewFlinger extends ViewGroup {
    private static final int SNAP_DURATION = 300;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private ViewPositionListener screenListener;
    private ProgressListener scrollListener;
    private int currentScreen = 0;
    private boolean dragging = false;
    private float downX;
    private float lastX;

    public ViewFlinger(Context context) {
        super(context);
        this.scroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * With notifyNow the listener hears of the current screen at once, if there is one.
     */
    public void setOnScreenChangeListener(ViewPositionListener listener, boolean notifyNow) {
        this.screenListener = listener;
        if (notifyNow && listener != null && currentScreen < getChildCount()) {
            listener.onViewPositionChanged(getChildAt(currentScreen), currentScreen);
        }
    }

    public void setOnScrollListener(ProgressListener listener, boolean notifyNow) {
        this.scrollListener = listener;
        if (notifyNow && listener != null) {
            listener.onProgress(currentScreen);
        }
    }

    public final int getScreenCount() {
        return getChildCount();
    }

    /**
     * Jumps to the screen of child without animation. A view that is not a child is ignored.
     */
    public void setCurrentScreen(View child) {
        final int index = indexOfChild(child);
        if (index >= 0) {
            scroller.forceFinished(true);
            currentScreen = index;
            scrollTo(index * getWidth(), 0);
            notifyScreen();
        }
    }

    public void scrollToNext() {
        snapTo(currentScreen + 1);
    }

    public void scrollToPrevious() {
        snapTo(currentScreen - 1);
    }

    /**
     * Out-of-range screens are clamped, so the first and last screens stay put.
     */
    private void snapTo(int screen) {
        final int last = getChildCount() - 1;
        if (last < 0) {
            return;
        }
        screen = Math.max(0, Math.min(screen, last));
        final boolean changed = screen != currentScreen;
        currentScreen = screen;
        final int dx = screen * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        invalidate();
        if (changed) {
            notifyScreen();
        }
    }

    private void notifyScreen() {
        if (screenListener != null && currentScreen < getChildCount()) {
            screenListener.onViewPositionChanged(getChildAt(currentScreen), currentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0, n = getChildCount(); i < n; i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
        }
        if (changed && scroller.isFinished()) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null && getWidth() > 0) {
            scrollListener.onProgress((float) l / getWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A touch during a snap takes the pager over at once.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
                final int target = Math.max(0, Math.min(maxScroll, getScrollX() + (int) (lastX - x)));
                scrollTo(target, 0);
                lastX = x;
                break;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000);
                final float velocity = velocityTracker.getXVelocity();
                final int width = getWidth();
                int screen = width > 0 ? (getScrollX() + width / 2) / width : currentScreen;
                // A fast fling moves one screen in its direction, whatever the distance dragged.
                if (velocity > minFlingVelocity * 10 && screen >= currentScreen) {
                    screen = currentScreen - 1;
                } else if (velocity < -minFlingVelocity * 10 && screen <= currentScreen) {
                    screen = currentScreen + 1;
                }
                snapTo(screen);
                endDrag();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                snapTo(currentScreen);
                endDrag();
                break;
        }
        return true;
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
