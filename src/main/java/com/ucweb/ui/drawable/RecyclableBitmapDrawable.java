/*
 * A BitmapDrawable that draws only while its bitmap exists and has not been recycled. This keeps
 * drawing a recycled bitmap, which the platform rejects with an exception, out of the framework's
 * draw.
 */
package com.ucweb.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * 可被系统回收的Bitmap类型drawable
 * 
 */
public final class RecyclableBitmapDrawable extends BitmapDrawable {
    private String tag;

    public RecyclableBitmapDrawable(Bitmap b) {
        super(null, b);
    }

    public final RecyclableBitmapDrawable self() {
        return this;
    }
    
    /**
     * A null or recycled bitmap produces no output, so the area it covers is left as it was drawn
     * before.
     */
    public void draw(Canvas canvas) {
        final Bitmap b = getBitmap();
        if (b != null) {
            if (!b.isRecycled()) {
                super.draw(canvas);
            } else {
                String t = tag;
            }
        }
    }
}
