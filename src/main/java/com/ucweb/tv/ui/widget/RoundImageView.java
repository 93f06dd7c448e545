/*
 * Clips an ImageView's drawn content to a rounded rectangle covering the whole view. onLayout
 * keeps the rectangle at the view's size, the corner radius is multiplied by ScreenUtil's scale
 * factor, and draw composites the normal ImageView output through a white rounded mask using two
 * layers.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ucweb.util.ScreenUtil;

public class RoundImageView extends ImageView {
	private final RectF rect = new RectF();

	/**
	 * Radius before scaling; init multiplies it once, so 6 with a scale of 1.5 becomes 9.
	 */
	private float radius = 6;

	private final Paint maskPaint = new Paint();

	private final Paint fillPaint = new Paint();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
		maskPaint.setAntiAlias(true);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.WHITE);
		radius = radius * ScreenUtil.getScale();
	}

	/**
	 * Takes an unscaled radius and applies the same scale as init; nothing here invalidates the
	 * view, so the new radius shows at the next draw.
	 */
	public void setAdius(float radius) {
		this.radius = radius * ScreenUtil.getScale();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int width = getWidth();
		int height = getHeight();

		rect.set(0, 0, width, height);
	}

	@Override
	public void draw(Canvas canvas) {
		// Draw a rounded mask, then draw the image into it with SRC_IN
		canvas.saveLayer(rect, fillPaint, Canvas.ALL_SAVE_FLAG);
		canvas.drawRoundRect(rect, radius, radius, fillPaint);
		canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		// Popping the inner layer composites the image onto the mask with SRC_IN, keeping only
		// pixels inside the rounded shape; the outer restore then puts that result on the canvas.
		canvas.restore();
		canvas.restore();
	}
}
