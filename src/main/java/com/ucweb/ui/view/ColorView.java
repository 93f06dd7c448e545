/*
 * Fills its whole canvas with one color, which is 0 until useDefaultColor is called.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class ColorView extends View {

	private int color = 0;
	
	public ColorView(Context context) {
        super(context);
    }

	public final ColorView useDefaultColor() {
    	if (color != -1607454413) {
    		color = -1607454413;
    		invalidate();
    	}
		return this;
    }

	/**
	 * Overriding draw skips the background and onDraw, so only the fill color shows.
	 */
	@Override
    public void draw(Canvas canvas) {
		canvas.drawColor(color);
	}
}
