/*
 * ImageView that clips all of its drawing to a rounded rectangle. onLayout records the bounds that
 * draw uses for both offscreen layers, and the corner radius is multiplied by ScreenUtil.getScale.
 */
package com.ucweb.tv.util;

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
    private final RectF bounds = new RectF();
    private float radius = 6f;

    private final Paint contentPaint = new Paint();
    private final Paint maskPaint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        contentPaint.setAntiAlias(true);
        contentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);

        radius = radius * ScreenUtil.getScale();
    }

    /**
     * Takes an unscaled radius and applies the screen scale, as the default 6 is in initPaints;
     * the new value is read on the next draw.
     */
    public void setAdius(float radius) {
        this.radius = radius * ScreenUtil.getScale();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The outer layer holds the white rounded mask, and the inner layer draws the content with
        // SRC_IN, so the content survives only where the mask is opaque. The two restores first
        // composite the content onto the mask and then the result onto the canvas, so they must
        // mirror the saves.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, maskPaint);

        canvas.saveLayer(bounds, contentPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

}
