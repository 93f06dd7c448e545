/*
 * A horizontal segmented bar. Each StrokeStyle entry fills a fraction of the content width, left
 * to right, with its own paint. The rest is filled with barPaint, and the description is drawn
 * centered over the whole view. Setters that change the content call invalidate, but the text and
 * bar color setters do not.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.ucweb.util.ScreenUtil;

import java.util.Collection;

public class HorizontalSliceBar extends View {
    private int barColor = 0xFF000000;
    private int textColor = 0xFFFFFFFF;
    /**
     * Iterated in collection order. Each entry's width is a fraction of the padded width; null
     * leaves the whole bar in barPaint.
     */
    private Collection<StrokeStyle> entries;
    private String description;
    private float textSize = ScreenUtil.scaleValue(15.0F);
    private final Paint barPaint = new Paint();
    private Paint textPaint = new Paint();

    public HorizontalSliceBar(Context context) {
        super(context);

        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.FILL);


        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
    }

    public static StrokeStyle createEntry(float width, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return new StrokeStyle(width, paint);
    }

    public void setEntries(Collection<StrokeStyle> entries) {
        this.entries = entries;
        invalidate();
    }

    public final void setDescription(String desc) {
        this.description = desc;
        invalidate();
    }
    
    /**
     * No invalidate here, so the new color shows on the next redraw.
     */
    public final void setTextColor(int color) {
        textPaint.setColor(color);
    }
    
    public final void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int width = right - left;
        float start = left;

        if (entries != null) {
            for (StrokeStyle entry : entries) {
                // For example, with a view width of 220, padding of 10 on each side, and widths
                // 0.25 and 0.5, the entries span 10 to 60 and 60 to 160. The rest, 160 to 210, is
                // then filled with barPaint.
                float end = start + (entry.width == 0 ? 0 : width * entry.width);
                // An entry that would pass the right edge is clipped there and the method returns,
                // so later entries, the fill and the description are skipped. For example, widths
                // 0.7 and 0.5 trigger this.
                if (end > right) {
                    canvas.drawRect(start, top, right, bottom, entry.paint);
                    return;
                } else {
                    canvas.drawRect(start, top, end, bottom, entry.paint);
                }
                start = end;
            }
        }

        canvas.drawRect(start, top, right, bottom, barPaint);
        drawDescription(canvas, description);
    }

    /**
     * Changes only the fill paint and does not invalidate; the View background itself is left
     * unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        barPaint.setColor(color);
    }

    private void drawDescription(Canvas canvas, String desc) {
        final int x = getWidth()/2;
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the text box vertically. For example, with height 40, top -14 and bottom 4, y is
        // (40-4-14)/2+14 = 25, so the text spans 11 to 29 and leaves 11 pixels above and below.
        final float y = (getHeight() - fontMetrics.bottom + fontMetrics.top)/2f - fontMetrics.top;  
        canvas.drawText(desc, x, y, textPaint);
    }
}
