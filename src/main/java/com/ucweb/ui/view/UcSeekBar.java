/*
 * A seek bar that runs either left to right or bottom to top. For vertical use it swaps width and
 * height in measuring and size changes, and rotates the canvas before the normal drawing. It also
 * maps touch y so that the bottom is 0. updateProgressFromTouch converts touches to progress and
 * passes them through setProgressInternal, which notifies the UcSeekBarChangeListener only on an
 * actual change; releasing or cancelling a touch also calls onRefresh.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import com.ucweb.annotation.DoNotObfuscate;

public class UcSeekBar extends AbsSeekBar {

    private Drawable          thumbDrawable;
    private UcSeekBarChangeListener changeListener;

    // 0: horizontal, 1: vertical
    private int               orientation = 0;

    /**
     * Requests layout because the measured width and height swap between the two orientations.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public UcSeekBar(Context context) {
        this(context, null);
    }

    public UcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public UcSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnUcSeekBarChangeListener(UcSeekBarChangeListener l) {
        changeListener = l;
    }

    /**
     * Places the thumb along the width or height for a scale from 0 to 1; nothing happens until
     * setThumb has stored a drawable.
     */
    @DoNotObfuscate
    void onProgressRefresh(float scale, boolean fromUser) {
        final Drawable thumb = thumbDrawable;
        if (thumb != null) {
            if (orientation == 0) {
                setThumbPos(getWidth(), thumb, scale);
            } else if (orientation == 1) {
                setThumbPos(getHeight(), thumb, scale);
            }

            invalidate();
        }
    }

    /**
     * Example: size 200, paddings 10 and 10, a thumb 20 wide and offset 0 give a range of 160, so
     * scale 0.5 puts the thumb's left edge at 80. Only the left and right bounds change; top and
     * bottom stay as they were.
     */
    private void setThumbPos(int w, Drawable thumb, float scale) {
        final int available = w - getPaddingLeft() - getPaddingRight();
        final int thumbWidth = thumb.getIntrinsicWidth();
        thumb.getIntrinsicHeight();
        // The extra space for the thumb to move on the track
        final int thumbPos = (int) (scale * (available - thumbWidth + 2 * getThumbOffset()));

        final Rect oldBounds = thumb.getBounds();
        thumb.setBounds(thumbPos, oldBounds.top, thumbPos + thumbWidth, oldBounds.bottom);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and then shifting by the height maps the horizontal drawing into the
        // tall view, with the track's start at the bottom edge.
        if (orientation == 1) {
            c.rotate(-90);
            c.translate(-getHeight(), 0);
        }
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical mode measures with the specs swapped and then swaps the result back. The parent
        // sees a tall view, while the base class lays out as if horizontal.
        if (orientation == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else if (orientation == 1) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        thumbDrawable = thumb;
        super.setThumb(thumb);
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        // Re-running onSizeChanged with the current size gives the new drawable its bounds without
        // waiting for a real size change.
        super.setProgressDrawable(d);
        // Recalculate background size
        int width = getWidth();
        int height = getHeight();
        onSizeChanged(width, height, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (orientation == 0) {
            super.onSizeChanged(w, h, oldw, oldh);
        } else if (orientation == 1) {
            // In vertical mode the base class gets the height as its width, matching the rotated
            // drawing in onDraw.
            super.onSizeChanged(h, w, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the event can go to other views.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setPressed(true);
            if (changeListener != null) {
                changeListener = changeListener;
            }
            updateProgressFromTouch(event);
            break;
        case MotionEvent.ACTION_MOVE:
            updateProgressFromTouch(event);
            // While dragging, the parent is asked not to intercept, so a scrolling container does
            // not take over the gesture.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            break;

        // UP sets the final progress and then falls into CANCEL's code, so onRefresh runs and the
        // pressed state clears in both cases.
        case MotionEvent.ACTION_UP:
            updateProgressFromTouch(event);
            // fall through
        case MotionEvent.ACTION_CANCEL:
            if (changeListener != null) {
                changeListener.onRefresh();
            }
            setPressed(false);
            invalidate();
            break;
        }
        return true;
    }

    /**
     * Sets progress from code: listeners get fromTouch false, and only when the value changes.
     */
    public synchronized void setUcProgress(int progress) {
        setProgressInternal(progress, false);
    }

    private synchronized void setProgressInternal(int progress, boolean fromTouch) {
        // Equal progress is ignored, so repeated move events at one position are reported once.
        if (progress != getProgress()) {
            setProgress(progress);
            if (changeListener != null) {
                changeListener.onSelect(progress, fromTouch);
            }
        }
    }

    private void updateProgressFromTouch(MotionEvent event) {
        float scale;
        if (orientation == 0) {
            final int width = getWidth();
            final int available = width - getPaddingLeft() - getPaddingRight();
            int x = (int) event.getX();

            // x is clamped to the padded track. For example, width 200 with paddings of 10 and x
            // of 100 gives scale 90 / 180 = 0.5, which is progress 50 for a max of 100.
            if (x < getPaddingLeft()) {
                scale = 0.0f;
            } else if (x > width - getPaddingRight()) {
                scale = 1.0f;
            } else {
                scale = (x - getPaddingLeft()) / (float) available;
            }

            final int progress = (int) (0.0f + scale * getMax());
            setProgressInternal(progress, true);
        } else if (orientation == 1) {
            final int height = getHeight();
            final int available = height - getPaddingBottom() - getPaddingTop();
            int y = (int) event.getY();

            // Measured from the bottom: height 100 with no padding and y of 25 gives scale 0.75,
            // so a max of 100 gives 75. The int cast truncates the progress.
            if (y > height - getPaddingBottom()) {
                scale = 0.0f;
            } else if (y < getPaddingTop()) {
                scale = 1.0f;
            } else {
                scale = (height - getPaddingBottom() - y) / (float) available;
            }

            final int progress = (int) (0.0f + scale * getMax());
            setProgressInternal(progress, true);
        }
    }
}
