/*
 * Turns a stream of touch events into one horizontal or one vertical drag, asking the listener
 * under key 1 or key 2 whether to take it once the finger passes the touch slop. onTouchEvent
 * moves a state field from default to pending on a down, then into a horizontal or vertical drag
 * state, where dispatchDrag handles events until up or cancel returns to default. During a drag
 * the listener's end callback runs on each move and its start callback once when the drag
 * finishes, and the listener reads the getters inside those callbacks.
 */
package com.ucweb.ui.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * 横向与纵向的滑动手势识别器（该类作为手势识别器，自身不应持有任何业务的逻辑和UI控件）
 * 注意：识别出一个方向的手势后，需重新按下才能开始另一个方向的手势
 *
 */
public final class ScrollGestureDetector extends GestureDispatcher<ScrollGestureDetector> {

    /** 触碰事件检测起始状态 */
    private static final int STATE_DEFAULT  = 0;

    /** 手势竞争检测状态 */
    private static final int STATE_PENDING  = 1;

    /** 横向滑动中 */
    private static final int STATE_H_SCROLL = 2;

    /** 纵向滑动中 */
    private static final int STATE_V_SCROLL = 3;

    /** 横向滑动监听器的编号 */
    private static final int LISTENER_HORIZONTAL = 1;

    /** 纵向滑动监听器的编号 */
    private static final int LISTENER_VERTICAL = 2;

    private int state = STATE_DEFAULT;

    /**
     * Minimum travel along the winning axis before a direction is recognized; it is also
     * subtracted from the first delta.
     */
    private float touchSlop = 40;

    /**
     * Cap passed to computeCurrentVelocity; at Float.MAX_VALUE the velocity is in effect uncapped.
     */
    private float maxVelocity = Float.MAX_VALUE;

    /**
     * When true, any drag event with more than one pointer ends the drag as a cancel; when false,
     * extra fingers do not end it.
     */
    private boolean cancelOnMultiTouch = false;

    public final void setCancelOnMultiTouch(boolean cancelOnMultiTouch) {
        this.cancelOnMultiTouch = cancelOnMultiTouch;
    }

    private VelocityTracker velocityTracker;

    /**
     * 处理Android事件
     *
     * @param event 触屏事件
     *
     * @return true 当前已处于手势识别中，即消耗了此次触屏事件
     */
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();

        // The tracker is obtained lazily and fed every event, including those seen in the default
        // state; it is recycled wherever a gesture ends or is abandoned, and the next event
        // obtains a new one.
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (state) {
            case STATE_DEFAULT:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A down resets start point, last point, deltas and velocity so the
                        // getters never show values left from the previous gesture.
                        startX = event.getX();
                        startY = event.getY();
                        recordLast(startX, startY);
                        delta = 0;
                        totalDelta = 0;
                        velocity = 0;
                        setState(STATE_PENDING);
                        break;

                    default:
                        break;
                }
                break;

            case STATE_PENDING:
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // A second finger in the pending state abandons recognition; a new down is
                        // needed to try again.
                        if (event.getPointerCount() > 1) {
                            // 多指移动与抬起同样处理
                            releaseVelocityTracker();
                            setState(STATE_DEFAULT);
                            break;
                        }
                        final float x = event.getX();
                        final float y = event.getY();
                        recordLast(x, y);
                        final float horizontalDelta = x - startX;
                        final float verticalDelta   = y - startY;

                        boolean horizontal = false;
                        // Horizontal wins only when its travel is strictly larger than the
                        // vertical travel and at least the slop. Example: start (100, 100), move
                        // to (150, 110): 50 > 10 and 50 ≥ 40, so delta and totalDelta become 50 −
                        // 40 = 10; a move to (40, 100) instead gives −60 + 40 = −20.
                        if (Math.abs(horizontalDelta) > Math.abs(verticalDelta) && Math.abs(horizontalDelta) >= touchSlop) {
                            delta = horizontalDelta - (horizontalDelta > 0 ? touchSlop : -touchSlop);
                            totalDelta = delta;
                            horizontal = true;
                        }

                        // If the horizontal listener declines or is missing, the state stays
                        // pending and the question is asked again on each later move that still
                        // passes the test.
                        if (horizontal && query(LISTENER_HORIZONTAL, this)) {
                            setState(STATE_H_SCROLL);
                            // The first end callback comes on the recognizing move itself, so the
                            // listener gets the slop-reduced delta at once, and returning true
                            // marks this event consumed.
                            end(LISTENER_HORIZONTAL, this);
                            return true;
                        }

                        boolean vertical = false;
                        if (Math.abs(verticalDelta) > Math.abs(horizontalDelta) && Math.abs(verticalDelta) >= touchSlop) {
                            delta = verticalDelta - (verticalDelta > 0 ? touchSlop : -touchSlop);
                            totalDelta = delta;
                            vertical = true;
                        }

                        if (vertical && query(LISTENER_VERTICAL, this)) {
                            setState(STATE_V_SCROLL);
                            end(LISTENER_VERTICAL, this);
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        releaseVelocityTracker();
                        setState(STATE_DEFAULT);
                        break;
                    default:
                        break;
                }
                break;

            case STATE_H_SCROLL:
                return dispatchDrag(event, LISTENER_HORIZONTAL);

            case STATE_V_SCROLL:
                return dispatchDrag(event, LISTENER_VERTICAL);
        }
        // Events that neither start nor continue a drag are reported as not consumed.
        return false;
    }

    private float startX;

    /**
     * @return 手势开始的触屏x位置
     */
    public final float getStartX() {
        return startX;
    }

    private float startY;

    /**
     * @return 手势开始的触屏y位置
     */
    public final float getStartY() {
        return startY;
    }

    private float delta;

    /**
     * 识别手势时的首次位移已扣除 touch slop
     *
     * @return 单次事件横向或纵向的位移
     */
    public final float getDelta() {
        return delta;
    }

    private float totalDelta;

    /**
     * 总位移同样已扣除 touch slop
     *
     * @return 横向或纵向自开始事件于当前事件时点的总位移
     */
    public final float getTotalDelta() {
        return totalDelta;
    }

    private void recordLast(float x, float y) {
        lastX = x;
        lastY = y;
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float lastX;

    private float lastY;

    private float velocity;

    /**
     * @return 手势单方向的瞬时速率（有可能为负）
     */
    public final float getVelocity() {
        return velocity;
    }

    private boolean dispatchDrag(MotionEvent event, int what) {
        // The raw action is used here, so pointer down and up events, which carry a pointer index
        // in their upper bits, reach the default branch and return false while the drag keeps
        // running.
        int action = event.getAction();
        if (cancelOnMultiTouch && event.getPointerCount() > 1) {
            action = MotionEvent.ACTION_CANCEL;
        }
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The tracker is released before the start callback, but getVelocity keeps
                // returning the value stored on the last move, so the listener can still read it
                // there.
                releaseVelocityTracker();
                start(what, this);
                setState(STATE_DEFAULT);
                return false;

            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                // Units of 1000 give pixels per second.
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                switch (state) {
                    case STATE_H_SCROLL:
                        // Drag deltas are measured from the previous event's point, so unlike the
                        // first delta they carry no slop deduction. Example: last x 150, new x 162
                        // gives delta 12 and totalDelta 10 + 12 = 22.
                        delta = x - lastX;
                        velocity = velocityTracker.getXVelocity();
                        break;

                    case STATE_V_SCROLL:
                        delta = y - lastY;
                        velocity = velocityTracker.getYVelocity();
                        break;

                    default:
                        return true;
                }
                totalDelta += delta;
                recordLast(x, y);
                // end is the per-move callback; getters read during it see this move's delta,
                // total and velocity.
                end(what, this);
                break;

            default:
                return false;
        }
        return true;
    }
}
