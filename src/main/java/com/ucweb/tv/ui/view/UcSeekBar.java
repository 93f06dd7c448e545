/*
 * A seek bar that can be laid out horizontally or vertically and reports each progress change,
 * from touch or from setUcProgress, to one SeekBarCallback. The vertical mode reuses the
 * horizontal machinery: it swaps width and height when measuring and sizing, and rotates the
 * canvas before drawing. Touch handling computes progress directly on the chosen axis. User
 * dragging can be switched off separately from the enabled state.
 */
package com.ucweb.tv.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;
import android.widget.LinearLayout;

import com.ucweb.annotation.DoNotObfuscate;

public class UcSeekBar extends AbsSeekBar {
    private Drawable thumb;
    private SeekBarCallback changeListener;
    /**
     * Holds LinearLayout.HORIZONTAL, the default 0, or LinearLayout.VERTICAL.
     */
    private int orientation = 0;
    private boolean forbidUserDrag = false;

    public UcSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOrientation(int orientation) { 
        this.orientation = orientation;
        // requestLayout is needed because measuring swaps axes in the vertical mode.
        requestLayout();
    }
    
    public UcSeekBar(Context context) {
        this(context, null);
    }

    public UcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public void setOnUcSeekBarChangeListener(SeekBarCallback changeListener) {
        this.changeListener = changeListener;
    }

    @DoNotObfuscate
    void onProgressRefresh(float scale, boolean fromUser) {
        Drawable thumb = this.thumb;
        if (thumb != null) {
            if (orientation == LinearLayout.HORIZONTAL) {
                setThumbPos(getWidth(), thumb, scale);
            } else if (orientation == LinearLayout.VERTICAL) {
                setThumbPos(getHeight(), thumb, scale);
            }
            invalidate();
        }
    }

    /**
     * Moves the thumb only along the bar's own x axis, keeping its top and bottom. For example, w
     * 200, padding 10 on each side, a 20-pixel thumb, offset 0 and scale 0.5 give (180 - 20) * 0.5
     * = 80, so the bounds run from 80 to 100.
     */
    private void setThumbPos(int w, Drawable thumb, float scale) {
        int available = w - getPaddingLeft() - getPaddingRight();
        int thumbWidth = thumb.getIntrinsicWidth();
        int thumbHeight = thumb.getIntrinsicHeight();
        int leftBound = (int) ((available - thumbWidth + (getThumbOffset() * 2)) * scale);
        Rect oldBounds = thumb.getBounds();
        thumb.setBounds(leftBound, oldBounds.top, leftBound + thumbWidth, oldBounds
                .bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == LinearLayout.VERTICAL) {
            // Turns the canvas a quarter anticlockwise and shifts it by the height, so the
            // horizontal drawing lands inside the view running from bottom to top.
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        }
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == LinearLayout.HORIZONTAL) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else if (orientation == LinearLayout.VERTICAL) {
            // Measures with the specs swapped, then swaps the result back, so a vertical bar takes
            // the sizes of a horizontal one turned on its side.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
    }
    
    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(thumb);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (orientation == LinearLayout.HORIZONTAL) {
            super.onSizeChanged(w, h, oldw, oldh);
        } else if (orientation == LinearLayout.VERTICAL) {
            // Passes the new sizes swapped, so the base class lays out its track along the height.
            super.onSizeChanged(h, w, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes nothing when disabled or when dragging is forbidden, so the events go to other
        // views.
        if (!isEnabled() || forbidUserDrag) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                // Stops a scrolling parent from taking over the gesture mid-drag.
                if (null != getParent())
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                handleTouch(event);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached by both ACTION_UP and ACTION_CANCEL to clear the pressed state.
                setPressed(false);
                invalidate();
                break;
            default:
                break;
        }

        return true;
    }

    public synchronized void setUcProgress(int progress) {
        updateProgress(progress);
    }

    /**
     * Sets the value and calls the listener only when it differs from the current progress, so
     * repeated moves at the same spot notify once.
     */
    private synchronized void updateProgress(int progress) {
        if (progress != getProgress()) {
            setProgress(progress);
            if (null != changeListener) {
                changeListener.onSeekBarChange(this);
            }
        }
    }

    /**
     * Horizontal: x left of the padding gives 0, x right of it gives 1, and otherwise the share of
     * the padded width. Width 200 with 10 padding at x 100 gives 90 / 180 = 0.5, which with max
     * 100 yields 50. Vertical measures up from the bottom padding: height 200, padding 10 and y 50
     * give (200 - 10 - 50) / 180 = 0.78, so 77. A y above the top padding gives 1, and a y below
     * the bottom padding leaves 0.
     */
    private void handleTouch(MotionEvent event) {
        float scale = 0;        
        if (orientation == LinearLayout.HORIZONTAL) {
            int width = getWidth();
            int available = width - getPaddingLeft() - getPaddingRight();
            int x = (int) event.getX();
            float progress = 0;
            if (x < getPaddingLeft()) {
                progress = 0;
            } else if (x > width - getPaddingRight()) {
                progress = 1;
            } else {
                progress = (float) (x - getPaddingLeft()) / (float) available;
            }
            scale = progress;
            // The cast truncates, so progress reaches max only at or past the right padding edge.
            int value = (int) (scale * getMax() + 0.0f);
            updateProgress(value);
            
        } else if (orientation == LinearLayout.VERTICAL) {
            int height = getHeight();
            int available = height -  getPaddingBottom() - getPaddingTop();
            int y = (int) event.getY();
            float progress = 0;
            if (y <= height - getPaddingBottom()) {
                if (y < getPaddingTop()) {
                    progress = 1.0f;
                 } else {
                     progress = (float) (height - getPaddingBottom() - y) / available;
                 }
            }   
            scale = progress;
            int value = (int) (scale * getMax());
            updateProgress(value);
        }
    }
    
    /**
     * Blocks touch input only; setUcProgress still changes the value and notifies the listener.
     */
    public void setForbidUserDrag(boolean forbidUserDrag) {
        this.forbidUserDrag = forbidUserDrag;
    }
}
