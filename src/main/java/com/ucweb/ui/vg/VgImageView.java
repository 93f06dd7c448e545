/*
 * Shows one Drawable. onLayout picks a uniform scale from the padded space by scaleType, sets
 * bounds at the origin and stores a gravity offset. onDraw then translates the canvas by that
 * offset. The view is the drawable's callback so invalidations redraw it, and it forwards its
 * state to a stateful drawable.
 */
package com.ucweb.ui.vg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class VgImageView extends View {
	private Drawable drawable;
	private int scaleType = 1; // 1: fit inside, 2: fill, 3: fit width, 4: fit height, other: intrinsic size
	private int gravity = Gravity.CENTER;
	private float offsetX, offsetY;

	public VgImageView(Context context) {
		super(context);
	}

	/**
	 * The old drawable's callback is cleared; layout is requested because bounds and offsets are
	 * computed only in onLayout.
	 */
	public final VgImageView setDrawable(Drawable drawable) {
		if (this.drawable != drawable) {
			if (this.drawable != null) {
				this.drawable.setCallback(null);
			}
			this.drawable = drawable;
			if (drawable != null) {
				drawable.setCallback(this);
				requestLayout();
			}
			invalidate();
		}
		return this;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Drawable drawable = this.drawable;
		if (drawable != null) {
			final int paddingLeft = getPaddingLeft();
			final int paddingTop = getPaddingTop();
			final int paddingRight = getPaddingRight();
			final int paddingBottom = getPaddingBottom();

			float w = right - left;
			float h = bottom - top;
			// A per-axis factor of available space over intrinsic size. With no padding, a 100 by
			// 60 view and a 20 by 20 drawable give 5 and 3. Type 1 keeps 3 (60 by 60, offsetX 20
			// when centered), and type 2 keeps 5 (100 by 100).
			float wScale = (w - paddingLeft - paddingRight) / drawable.getIntrinsicWidth();
			float hScale = (h - paddingTop - paddingBottom) / drawable.getIntrinsicHeight();

			// a single factor is applied to both dimensions
			switch (scaleType) {
			case 1:
				wScale = Math.min(wScale, hScale);
				break;
			case 2:
				wScale = Math.max(wScale, hScale);
				break;
			case 3:
				break;
			case 4:
				wScale = hScale;
				break;
			default:
				wScale = 1;
				break;
			}

			final int drawableWidth = Math.round(drawable.getIntrinsicWidth() * wScale);
			final int drawableHeight = Math.round(wScale * drawable.getIntrinsicHeight());
			// For VgDrawable this bounds change rescales the drawing; the position comes from the
			// canvas translation in onDraw.
			drawable.setBounds(0, 0, drawableWidth, drawableHeight);

			// Horizontal values other than these three leave offsetX as it was.
			switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				offsetX = (w - drawableWidth) / 2;
				break;
			case Gravity.LEFT:
				offsetX = paddingLeft;
				break;
			case Gravity.RIGHT:
				offsetX = w - drawableWidth - paddingRight;
				break;
			}

			switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL:
				offsetY = (h - drawableHeight) / 2;
				break;
			case Gravity.TOP:
				offsetY = paddingTop;
				break;
			case Gravity.BOTTOM:
				offsetY = h - drawableHeight - paddingBottom;
				break;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = this.drawable;
		if (drawable != null) {
			canvas.translate(offsetX, offsetY);
			drawable.draw(canvas);
			// Undoes the translation so drawing after this call is not shifted.
			canvas.translate(-offsetX, -offsetY);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (drawable != null && drawable.isStateful()) {
			drawable.setState(getDrawableState());
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return true;
	}
}
