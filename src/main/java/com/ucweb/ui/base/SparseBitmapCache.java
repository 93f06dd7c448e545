/*
 * Decodes image files into Drawables and caches the bitmaps weakly in a SparseArray keyed by the
 * hash of path, source and requested size. getDrawable checks the cache and calls decodeBitmap on
 * a miss. It stores any density-scaled padding per key and wraps the bitmap as a
 * ScaledNinePatchDrawable or RecyclableBitmapDrawable. clear recycles every live cached bitmap, so
 * drawables returned earlier must not be drawn after it. The static scratch rect, matrix, paint,
 * decode options and density are shared by all instances.
 */
package com.ucweb.ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.ui.drawable.RecyclableBitmapDrawable;
import com.ucweb.ui.drawable.ScaledNinePatchDrawable;
import com.ucweb.util.ResourceLoader;
import com.ucweb.util.ResourceSource;
import com.ucweb.util.ScreenMetrics;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class SparseBitmapCache {

    /**
     * Keyed by the int hashCode of the key string alone, so two keys with equal hashes share one
     * slot.
     */
    private final SparseArray<WeakReference<Bitmap>> bitmapCache = new SparseArray<WeakReference<Bitmap>>();

    private static final Rect tempRect = new Rect();
    private static final Matrix tempMatrix = new Matrix();
    private static final Paint paint = new Paint();
    static {
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    static {
        decodeOptions.inDither = false;
        decodeOptions.inScaled = false;
        decodeOptions.inTempStorage = new byte[1024 * 16];
    }

    /**
     * Set once at class load to screen dpi divided by 320; 240 dpi gives 0.75.
     */
    private static float density = 1.0f;
    /**
     * Created on the first decode that reports padding; holds density-scaled copies of it per key.
     */
    private SparseArray<Rect> insetRects;
    static {
        density = (float)ScreenMetrics.getDensityDpi() / 320.0f;
    }

    public final Drawable getDrawable(final String path, final ResourceSource resourceType, final int width, final int height) {

        // Null or empty paths return null before any I/O.
        if(TextUtils.isEmpty(path)) {
            return null;
        }

        int safeWidth = width;
        int safeHeight = height;
        if(safeWidth != -1) {
            safeWidth = Math.max(safeWidth, 0);
        }
        if(safeHeight != -1) {
            safeHeight = Math.max(safeHeight, 0);
        }

        // Hashes the path, the source's string form and "|100x-1" for a 100 by -1 request, so each
        // size is cached separately.
        final int hashKey = (path + resourceType + "|" + safeWidth + "x" + safeHeight).hashCode();

        final WeakReference<Bitmap> bitmapRef = bitmapCache.get(hashKey);
        Bitmap bitmap = bitmapRef != null ? bitmapRef.get() : null;
        if(bitmap == null || bitmap.isRecycled()) {

            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            // Writes the image's padding into tempRect, which is read just below.
            bitmap = SparseBitmapCache.decodeBitmap(path, resourceType, safeWidth, safeHeight, tempRect);

            if(bitmap == null || bitmap.isRecycled()) {
                return null;
            }

            bitmapCache.put(hashKey, new WeakReference<Bitmap>(bitmap));

            // At density 0.75 a padding of 16 is stored as 12.
            if(tempRect.left > 0 || tempRect.right > 0 || tempRect.top > 0 || tempRect.bottom > 0) {
                if(SparseBitmapCache.density != 1.0f) {
                    tempRect.left = (int)(tempRect.left * SparseBitmapCache.density);
                    tempRect.right = (int)(tempRect.right * SparseBitmapCache.density);
                    tempRect.top = (int)(tempRect.top * SparseBitmapCache.density);
                    tempRect.bottom = (int)(tempRect.bottom * SparseBitmapCache.density);
                }
                if(this.insetRects == null) {
                    this.insetRects = new SparseArray<Rect>();
                }
                this.insetRects.put(hashKey, new Rect(tempRect));
            }
        }

        final byte[] ninePatchChunk = bitmap.getNinePatchChunk();
        if(NinePatch.isNinePatchChunk(ninePatchChunk)) {
            // On a hit tempRect is stale, so padding comes from insetRects, or an emptied rect is
            // passed when there is no entry.
            if(this.insetRects != null && this.insetRects.indexOfKey(hashKey) >= 0) {
                return new ScaledNinePatchDrawable(bitmap, ninePatchChunk, this.insetRects.get(hashKey), SparseBitmapCache.density).self();
            }
            SparseBitmapCache.tempRect.setEmpty();
            return new ScaledNinePatchDrawable(bitmap, ninePatchChunk, SparseBitmapCache.tempRect, SparseBitmapCache.density).self();
        }

        return new RecyclableBitmapDrawable(bitmap).self();
    }

    /**
     * Two-pass decode: bounds first, then pixels at stored size, then a shrink if the target is
     * smaller on a side. Returns null if the stream cannot be opened or closed, or decoding fails.
     */
    private static Bitmap decodeBitmap(final String path, final ResourceSource resourceType, final int width, final int height, final Rect paddingRect)
    {
        final BitmapFactory.Options options = SparseBitmapCache.decodeOptions;
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        InputStream stream = ResourceLoader.openStream(path, resourceType);
        if(stream == null) {
            return null;
        }

        // The bounds-only pass fills outWidth, outHeight and outMimeType without allocating
        // pixels.
        BitmapFactory.decodeStream(stream, null, options);
        try
        {
            stream.close();
        }
        catch (final Exception ex)
        {
            return null;
        }

        // -1 keeps the image's size on that side, or follows its aspect ratio when the other side is given
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        int testWidth = width;
        int testHeight = height;
        if(width == -1 && height == -1) {
            testWidth = outWidth;
            testHeight = outHeight;
        }
        else {
            // With one side -1 the other side's ratio sets it: a 300x150 image asked at width 150
            // gets scale 0.5 and height 75; with both sides given they are used unchanged.
            final float scaleX = (width != -1 ? (float)width / outWidth : 0.0f);
            final float scaleY = (height != -1 ? (float)height / outHeight : 0.0f);
            final float scale = Math.max(scaleX, scaleY);
            if(width == -1) {
                testWidth = Math.round(scale * outWidth);
            }
            else if(height == -1) {
                testHeight = Math.round(scale * outHeight);
            }
        }

        options.inJustDecodeBounds = false;
        // JPEG has no alpha, so it takes the 16-bit RGB_565 config.
        options.inPreferredConfig = ("image/jpeg".equals(options.outMimeType) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);

        // A fresh stream is needed because the bounds pass consumed the first.
        stream = ResourceLoader.openStream(path, resourceType);
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeStream(stream, paddingRect, options);
        }
        finally
        {
            // The stream is closed whether or not decoding throws, and a failed close drops the
            // bitmap.
            try
            {
                stream.close();
            }
            catch (Exception ex)
            {
                bitmap = null;
            }
        }

        if(bitmap == null) {
            return null;
        }

        // Density 0 turns off framework density scaling when the bitmap is drawn.
        bitmap.setDensity(0);

        testWidth = Math.max(testWidth, 1);
        testHeight = Math.max(testHeight, 1);

        // Shrinks only: a target larger on both sides keeps the decoded size, and the new bitmap
        // carries no nine-patch chunk.
        if(testWidth < outWidth || testHeight < outHeight) {

            final Bitmap newBitmap = Bitmap.createBitmap(testWidth, testHeight, bitmap.getConfig());
            newBitmap.setDensity(0);

            final Canvas canvas = new Canvas();
            canvas.setBitmap(newBitmap);
            final int sourceWidth = bitmap.getWidth();
            final int sourceHeight = bitmap.getHeight();
            if(testWidth == sourceWidth && testHeight == sourceHeight) {
                canvas.setMatrix(null);
            }
            else {
                SparseBitmapCache.tempMatrix.setScale((float)testWidth / sourceWidth, (float)testHeight / sourceHeight);
                canvas.setMatrix(SparseBitmapCache.tempMatrix);
            }
            canvas.drawBitmap(bitmap, 0, 0, SparseBitmapCache.paint);
            // The source is recycled once copied, so only the scaled copy is cached.
            bitmap.recycle();
            bitmap = newBitmap;
        }

        return bitmap;
    }

    /**
     * Recycles each bitmap still alive, then drops all entries and padding rects.
     */
    public final void clear() {
        final SparseArray<WeakReference<Bitmap>> bitmapCache = this.bitmapCache;
        final int size = bitmapCache.size();
        for (int i = 0; i < size; ++i) {
            final WeakReference<Bitmap> bitmapRef = bitmapCache.valueAt(i);
            final Bitmap bitmap = (bitmapRef != null ? bitmapRef.get() : null);
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
        if(this.insetRects != null) {
            this.insetRects.clear();
        }
    }

    private static final String TAG = SparseBitmapCache.class.getSimpleName();
}
