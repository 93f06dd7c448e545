/*
 * Draws its children as translucent bitmap copies while alpha mode is on, and as normal children
 * otherwise. setAlphaEnabled toggles the mode, and setCustomAlpha or
 * setCustomAlphaWithoutInvalidate set the shared alpha value. In alpha mode, onDraw snapshots each
 * child's drawing cache, hides the child, and paints the snapshot at the child's position with
 * that alpha. Turning the mode off makes every child visible again.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AlphaView extends FrameLayout {

    /**
     * Passed to Paint.setAlpha, so it is read on the 0 to 255 scale; 0xff draws the snapshots
     * fully opaque.
     */
    private int alpha = 0xff;
    private boolean alphaEnabled = false;

    public AlphaView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AlphaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /**
     * Turning off sets willNotDraw so onDraw stops running. It also makes every child VISIBLE,
     * undoing the INVISIBLE that onDraw set on each child.
     */
    public void setAlphaEnabled(boolean enabled) {
        if (enabled != alphaEnabled) {
            alphaEnabled = enabled;
            if (alphaEnabled) {
                setWillNotDraw(false);
                alpha = 255;
            } else {
                setWillNotDraw(true);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setVisibility(VISIBLE);
                }
            }
        }
    }

    public void setCustomAlpha(int val) {
        if (val != alpha) {
            alpha = val;
            if (alphaEnabled) {
                invalidate();
            }
        }
    }

    /**
     * Stores the value only; it shows on the next draw that something else triggers.
     */
    public void setCustomAlphaWithoutInvalidate(int val) {
    	if (val != alpha) {
    		alpha = val;
    	}
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Hiding each child after taking its snapshot keeps the framework from also drawing it
        // opaque over the bitmap. If any step throws, the child is made visible again and is drawn
        // normally.
        if (alphaEnabled) {
	        for (int i = 0; i < getChildCount(); i++) {
	            try {
	            	View child = getChildAt(i);
	                child.setDrawingCacheEnabled(true);
	                Bitmap b = Bitmap.createBitmap(child.getDrawingCache(true));
	            	child.setVisibility(INVISIBLE);
	                child.setDrawingCacheEnabled(false);
	                Paint p = new Paint();
	                p.setAlpha(alpha);
	                canvas.drawBitmap(b, child.getLeft(), child.getTop(), p);
	            } catch (Exception e) {
	                getChildAt(i).setVisibility(VISIBLE);
	            }
	        }
        } else {
        	super.onDraw(canvas);
        }
    }

}
