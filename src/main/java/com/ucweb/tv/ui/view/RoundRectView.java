package com.ucweb.tv.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * The card of a home menu item: one rounded rectangle over the whole bounds, filled with a top to
 * bottom gradient through the colours given to setColors. Without colours nothing is drawn.
 */
public class RoundRectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float radiusX = 0f;
    private float radiusY = 0f;
    private int[] colors;

    public RoundRectView(Context context) {
        super(context);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public void setRadius(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.colors == null || this.colors.length == 0) {
            return;
        }
        if (this.colors.length == 1) {
            this.paint.setShader(null);
            this.paint.setColor(this.colors[0]);
        } else {
            // The shader follows the current height, so the gradient fits any size.
            this.paint.setShader(new LinearGradient(0, 0, 0, getHeight(), this.colors, null, Shader.TileMode.CLAMP));
        }
        this.bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(this.bounds, this.radiusX, this.radiusY, this.paint);
    }
}
