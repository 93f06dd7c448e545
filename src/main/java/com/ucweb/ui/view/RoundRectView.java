/*
 * Draws a filled rounded rectangle covering the whole view, with color, corner radii and
 * anti-aliasing set by callers. Each setter updates the shared paint or radii and then
 * invalidates, so the next onDraw uses the new values.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RoundRectView extends View {
  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    // With both radii at their default of 0 the shape is a plain rectangle.
    canvas.drawRoundRect(new RectF(0f, 0f, this.getWidth(),
        this.getHeight()), radiusX, radiusY, paint);
  }

  public void setColor(int color) {
    this.paint.setColor(color);
    this.invalidate();
  }

  public void setRadius(float rx, float ry) {
    this.radiusX = rx;
    this.radiusY = ry;
    this.invalidate();
  }

  public void setAntiAlias(boolean antiAlias) {
    this.paint.setAntiAlias(antiAlias);
    this.invalidate();
  }

  private float radiusX = 0F;
  private float radiusY = 0F;
  private Paint paint = new Paint();

  public RoundRectView(Context context) {
    super(context);
    this.paint.setStyle(Paint.Style.FILL);
  }
}
