/*
 * Detects one single-finger vertical swipe per press in the configured direction and reports it by
 * a query to the default listener. Nothing is recognized until enable sets a direction; each down
 * with one pointer begins an attempt, and a recognized swipe, a second finger, a first move the
 * wrong way, an up or a cancel ends it.
 */
package com.ucweb.ui.gesture;

import android.view.MotionEvent;

/**
 * 手势识别器，识别单指纵向滑动
 *
 *
 */
public class VerticalSwipeDetector extends GestureDispatcher<VerticalSwipeDetector> {

    private static final int UNSUPPORTED  = -1;

    private static final String TAG = VerticalSwipeDetector.class.toString();
    /** 下滑手势 */
    private static final int TYPE_SWIPE_DOWN = 0;

    /** 上滑手势 */
    private static final int TYPE_SWIPE_UP = 1;

    /** 上下滑动的识别 */
    private static final int STATE_PENDING = 1;
    private int direction = UNSUPPORTED;
    private float downX;
    private float downY;

    /** 触碰事件检测起始状态 */
    private static final int STATE_DEFAULT = 0;
    private int state = STATE_DEFAULT;
    private float touchSlop = 40;

    public final void enable() {
        // The bitwise AND of 1 and 0 is 0, so this sets the downward swipe direction.
        direction = TYPE_SWIPE_UP & TYPE_SWIPE_DOWN;
    }

    /**
     * 处理Android事件
     *
     * @param ev 触屏事件
     *
     * @return true 如果此次事件完成了手势识别
     */
    public final boolean onTouchEvent(MotionEvent ev) {
        // Until enable is called every event is refused and no state changes.
        if (direction == UNSUPPORTED) {
            String tag = TAG;
            return false;
        }
        switch (state) {
            case STATE_DEFAULT:
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (ev.getPointerCount() == 1) {
                            downX = ev.getX();
                            downY = ev.getY();
                            setState(STATE_PENDING);
                        }
                        break;

                    default:
                        break;
                }
                break;

            case STATE_PENDING:
                // A second finger ends the attempt; a new single-finger down is needed.
                if (ev.getPointerCount() > 1) {
                    setState(STATE_DEFAULT);
                    break;
                }
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        float x = ev.getX();
                        float y = ev.getY();
                        float horizontalDelta = x - downX;
                        float verticalDelta = y - downY;
                        // Every move must head the configured way; for a downward swipe, a move
                        // with zero or upward vertical travel drops the attempt.
                        if ((direction == TYPE_SWIPE_DOWN && verticalDelta <= 0)
                                || (direction == TYPE_SWIPE_UP && verticalDelta >= 0)) {
                            setState(STATE_DEFAULT);
                            break;
                        }

                        // For an upward swipe the negative travel is made positive so the test
                        // below serves both directions.
                        if (direction == TYPE_SWIPE_UP) {
                            verticalDelta = Math.abs(verticalDelta);
                        }

                        boolean vertical = false;
                        // Example: down at (100, 100) and a move to (110, 145) gives vertical 45
                        // against horizontal 10, and 45 ≥ 40, so the swipe is recognized.
                        if (verticalDelta > Math.abs(horizontalDelta) && verticalDelta >= touchSlop) {
                            vertical = true;
                        }

                        if (vertical) {
                            // The listener's answer is not used; the state resets after one query,
                            // so a press reports the swipe at most once and only that event
                            // returns true.
                            queryDefault(this);
                            setState(STATE_DEFAULT);
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setState(STATE_DEFAULT);
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
        }
    }
}
