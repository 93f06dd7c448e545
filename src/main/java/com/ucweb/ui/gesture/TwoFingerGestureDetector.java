/*
 * Recognizes a drag made with two fingers moving together and reports its focus point and a
 * translation reference to the default listener. onTouchEvent starts over on every down, waits for
 * a second pointer while the first finger is still near its down point, then checks how both
 * fingers first move: very unequal distances or an angle above 30 degrees reject the gesture until
 * the next down. Once accepted, the listener gets query and end on the starting event, end on each
 * move, and start when the final up or a cancel arrives.
 */
package com.ucweb.ui.gesture;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.ucweb.util.ScreenUtil;

/**
 * 双指同向拖动手势识别器.
 * （与手势识别器相一致{@link ScrollGestureDetector}，该类作为手势识别器，自身不应持有任何业务的逻辑和UI控件）
 *
 */
@SuppressWarnings("deprecation")
public final class TwoFingerGestureDetector extends GestureDispatcher<TwoFingerGestureDetector> {

    /**
     * Both thresholds are kept squared so distances can be compared without square roots; they
     * come from ScreenUtil.scaleValue applied to 10 and 15.
     */
    private static final float minSpanSquared;
    private static final float moveSlopSquared;

    static {
        final float minSpan = ScreenUtil.scaleValue(10.0F);
        minSpanSquared = minSpan * minSpan;
        final float moveSlop = ScreenUtil.scaleValue(15.0F);
        moveSlopSquared = moveSlop * moveSlop;
    }

    /** 触碰事件检测起始状态 */
    private static final int STATE_DEFAULT  = 0;

    /** 第二个手指已按下 */
    private static final int STATE_POINTER2   = 1;

    /** 识别失败，直到下次按下前忽略事件 */
    private static final int STATE_REJECTED   = 2;

    /** 双指拖动中 */
    private static final int STATE_2DRAG      = 3;

    private int state = STATE_DEFAULT;

    private VelocityTracker velocityTracker;

    /**
     * 处理Android事件
     *
     * @param ev 触屏事件
     *
     * @return true 如果事件的识别已完成或者已在识别中
     */
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        final int action = ev.getActionMasked();
        final int count = ev.getPointerCount();

        // Every down starts a fresh attempt, which is the only way out of the rejected state, and
        // clears leftover samples from a tracker kept since an earlier gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            state = STATE_DEFAULT;
            if (null == velocityTracker) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.clear();
        }

        // Without a tracker either no down has been seen here or a finished drag already released
        // it; such events are ignored until the next down.
        if (null == velocityTracker) { // 防护无序流
            return consumed;
        }

        // Rejected gestures stop feeding the tracker, so its samples cover only gestures still
        // being recognized or dragged.
        if (state != STATE_REJECTED) {
            velocityTracker.addMovement(ev);
        }

        switch (state) {
            case STATE_DEFAULT:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX(0);
                        downY = ev.getY(0);
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The first finger must still be within the move slop of its down point
                        // when the second finger lands, otherwise the gesture is rejected; both
                        // sides of the comparison are squared.
                        if (count > 1) {
                            final float distSquare = (downX - ev.getX(0)) * (downX - ev.getX(0))
                                                   + (downY - ev.getY(0)) * (downY - ev.getY(0));
                            if (distSquare > moveSlopSquared) {
                                state = STATE_REJECTED;
                                break;
                            }
                            state = STATE_POINTER2;
                            secondDownX = ev.getX(1);
                            secondDownY = ev.getY(1);
                        }
                    default:
                        break;
                }
                break;

            case STATE_POINTER2:
                // Each finger is measured from its own down point; until both have moved more than
                // 0.1 in squared distance the event is skipped and the state keeps waiting.
                if (count > 1) {
                    final float x1 = ev.getX(0);
                    final float y1 = ev.getY(0);
                    final float x2 = ev.getX(1);
                    final float y2 = ev.getY(1);
                    final float vX1 = x1 - downX;
                    final float vY1 = y1 - downY;
                    final float vX2 = x2 - secondDownX;
                    final float vY2 = y2 - secondDownY;
                    final float distSquared1 = vX1 * vX1 + vY1 * vY1;
                    final float distSquared2 = vX2 * vX2 + vY2 * vY2;
                    final boolean ratioCheckPassed = distSquared1 > 0.1f
                                                   && distSquared2 > 0.1f;
                    if (!ratioCheckPassed) {
                        break;
                    }

                    final float ratio = distSquared2 != 0 ? (distSquared1 / distSquared2)
                                      : distSquared1; // to save divide-by-zero
                    // A squared ratio above 100 or below 0.01 means one finger travelled more than
                    // ten times as far as the other. Example: 30 against 2 pixels gives 900 / 4 =
                    // 225, so the gesture is rejected.
                    final boolean potentialZooming = ratio > 100 || ratio < 0.01f;
                    if (potentialZooming) {
                        String message = "ratio invalid: " + distSquared1 + " " + distSquared2;
                        state = STATE_REJECTED; //  if zooming is predicted, do immediate fallback
                        break;
                    }
                    // Both fingers must pass the minimum span before the angle is judged; if
                    // either falls short, the state keeps waiting and the next event is checked
                    // again from the down points.
                    final boolean minSpanPassed = distSquared1 > minSpanSquared
                                               && distSquared2 > minSpanSquared;
                    if (minSpanPassed) { // cos(PI/6)=0.866
                        // The cosine of the angle between the two movement vectors is their dot
                        // product over the product of their lengths; identical directions give 1,
                        // an angle of 0.
                        final float cosAngle = (vX2 * vX1 + vY2 * vY1)
                            / (FloatMath.sqrt(distSquared1) * FloatMath.sqrt(distSquared2));
                        double dRadians = Math.acos(cosAngle);
                        // Rounding can push cosAngle slightly past 1 or -1, where acos returns NaN.
                        // That case is treated as 0 (parallel) or PI (opposite movement).
                        dRadians = Double.isNaN(dRadians) ? (cosAngle < 0 ? Math.PI : 0) : dRadians;
                        // The limit is PI/6 radians, so the paths may differ by at most 30
                        // degrees. Example: moves (20, 0) and (20, 20) give 400 / (20 × 28.28) ≈
                        // 0.707, about 45 degrees, so once both pass the minimum span the gesture
                        // is rejected.
                        if (dRadians > 0.5235987755982988) {
                            String message = "angle invalid: " + cosAngle;
                            state = STATE_REJECTED;
                            break;
                        }
                        String message = "checked angle=" + dRadians;
                        // Translation starts at the midpoint of the two down points while focus is
                        // set to the current midpoint, so focus minus translation is how far the
                        // midpoint has moved since the fingers landed.
                        translationX = (downX + secondDownX) / 2;
                        translationY = (downY + secondDownY) / 2;
                        updateFocus(ev, -1, -1);
                        state = STATE_2DRAG;
                        // The query result does not change the outcome here: the drag starts and
                        // end is called on this same event either way.
                        queryDefault(this);
                        endDefault(this);
                        consumed = true;
                    }
                }
                break;

            case STATE_2DRAG:
                switch (action) {
                    // Adding or removing a finger makes the focus jump; the same jump is added to
                    // the translation so focus minus translation continues without a step.
                    case MotionEvent.ACTION_POINTER_DOWN: { // 补偿指针增加造成的焦点跳变
                        final float prevFocusX = focusX;
                        final float prevFocusY = focusY;
                        updateFocus(ev, -1, -1);
                        translationX += focusX - prevFocusX;
                        translationY += focusY - prevFocusY;
                        consumed = true;
                        break;
                    }

                    case MotionEvent.ACTION_POINTER_UP: { // 补偿指针抬起造成的焦点跳变
                        final float prevFocusX = focusX;
                        final float prevFocusY = focusY;
                        // The event still holds the lifting pointer, so focus is taken from the
                        // pointers that remain. Example: with two pointers and index 0 lifting,
                        // focus becomes pointer 1; with three and index 1 lifting, the midpoint of
                        // pointers 0 and 2; with index 2 or above lifting, the midpoint of
                        // pointers 0 and 1.
                        final int actionIndex = ev.getActionIndex();
                        if (count == 2) {
                            updateFocus(ev, actionIndex == 0 ? 1 : 0, -1);
                        } else if (count > 2) {
                            if (actionIndex > 1) {
                                updateFocus(ev, -1, -1);
                            } else {
                                updateFocus(ev, actionIndex == 0 ? 1 : 0, 2);
                            }
                        }
                        translationX += focusX - prevFocusX;
                        translationY += focusY - prevFocusY;
                        consumed = true;
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:
                        consumed = true;
                        previousFocusX = focusX;
                        previousFocusY = focusY;
                        updateFocus(ev, -1, -1);
                        // end is the per-move callback; listeners read getFocusX and getFocusY
                        // during it.
                        endDefault(this);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        consumed = true;
                        updateFocus(ev, -1, -1);
                        // start is called before the tracker is recycled, so the velocity getters
                        // still return real values inside the callback; afterwards they return 0
                        // until the next down.
                        startDefault(this);
                        state = STATE_DEFAULT;
                        velocityTracker.recycle();
                        velocityTracker = null;
                        break;
                    }
                }
                break;
            // The rejected state lands here and drops every event until a down resets it.
            default:
                break;
        }
        return consumed;
    }

    private float downX;
    private float downY;
    private float secondDownX;
    private float secondDownY;

    private float focusX;
    private float focusY;

    /**
     * @return 焦点的水平位置，即多个手指移动时的等效焦点，两指按下时取两指的中点
     */
    public final float getFocusX() {
        return focusX;
    }

    /**
     * @return 焦点的垂直位置，即多个手指移动时的等效焦点，两指按下时取两指的中点
     */
    public final float getFocusY() {
        return focusY;
    }

    private float translationX;
    private float translationY;
    private float previousFocusX;
    private float previousFocusY;

    /**
     * 手势开始时两指按下位置的中点，手指增减时按焦点的跳变量修正
     * 图片拖拽：请对接 getFocusX 和 getFocusY 返回的坐标结果
     *
     * @return 起始中点的横向位置
     */
    public final float getTranslationX() {
        return translationX;
    }

    /**
     * @see #getTranslationX()
     *
     * @return 起始中点的纵向位置
     */
    public final float getTranslationY() {
        return translationY;
    }

    /**
     * @return x方向速度，单位为像素/毫秒
     */
    public final float getVelocityX() {
        if (null == velocityTracker) return 0;
        // Units of 1 give pixels per millisecond, recomputed on each call from the samples
        // gathered so far.
        velocityTracker.computeCurrentVelocity(1);
        return velocityTracker.getXVelocity();
    }

    /**
     * @return y方向速度，单位为像素/毫秒
     */
    public final float getVelocityY() {
        if (null == velocityTracker) return 0;
        velocityTracker.computeCurrentVelocity(1);
        return velocityTracker.getYVelocity();
    }

    /** adjust focus point when two fingers draging */
    private void updateFocus(MotionEvent e, int idx1, int idx2) {
        // With two indices focus is their midpoint, with one it is that pointer; with none it is
        // the only pointer or the midpoint of pointers 0 and 1, so any further fingers are
        // ignored.
        if (idx1 >= 0 && idx2 >= 0) {
            focusX = (e.getX(idx1) + e.getX(idx2)) / 2;
            focusY = (e.getY(idx1) + e.getY(idx2)) / 2;
        } else if (idx1 >= 0) {
            focusX = e.getX(idx1);
            focusY = e.getY(idx1);
        } else if (e.getPointerCount() == 1) {
            focusX = e.getX(0);
            focusY = e.getY(0);
        } else {
            focusX = (e.getX(0) + e.getX(1)) / 2;
            focusY = (e.getY(0) + e.getY(1)) / 2;
        }
    }
}
