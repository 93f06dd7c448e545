/*
 * Small view that draws one ring: a filled circle with a stroked outline of the same radius, both
 * centred in the view. The radius, stroke width and both Paints are static, scaled through
 * ScreenScale and coloured from the theme once when the class loads, so every instance shares
 * them. onLayout caches the centre point that onDraw then uses.
 */
package com.ucweb.tv.recentwatched;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;

public class ChainCptHeaderItemView$RingNode extends View
{

    private static final int ringRadius = ScreenScale.scaleForScreen(12, 2);
    private static final int strokeWidth;
    private static final Paint strokePaint;
    private static final Paint fillPaint;
    private int centerX;
    private int centerY;

    public ChainCptHeaderItemView$RingNode(Context context)
    {
        super(context);
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        // The centre is recomputed on each layout, so a resized view still draws its ring in the
        // middle.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The fill is drawn first so the stroke lies on top of it. The stroke is centred on the
        // radius, so half its width falls outside the filled circle.
        canvas.drawCircle(centerX, centerY, ringRadius, fillPaint);
        canvas.drawCircle(centerX, centerY, ringRadius, strokePaint);
    }

    /**
     * Theme colours are read only here, so a later theme change does not recolour rings of this
     * class.
     */
    static 
    {
        strokeWidth = ScreenScale.scaleForScreen(3, 2);
        strokePaint = new Paint();
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        strokePaint.setColor(ThemeManager.getTheme().getColor(-2124386512));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setStyle(android.graphics.Paint.Style.FILL);
        fillPaint.setColor(ThemeManager.getTheme().getColor(2025998571));
        fillPaint.setAntiAlias(true);
    }
}
