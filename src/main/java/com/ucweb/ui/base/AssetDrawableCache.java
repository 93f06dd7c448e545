/*
 * Turns an image path into a Drawable: it completes a missing suffix, decodes the image, shrinks
 * it if asked, and caches the bitmap. getDrawable resolves the path through getSuffixedPath and
 * looks up a weakly held bitmap under a key of path, size and source. On a miss it calls
 * decodeBitmap, which also writes the image's padding into the shared tempRect. That padding,
 * scaled by density, is kept per key so nine-patch drawables get it again on later hits. The
 * static scratch objects and density are shared by every instance and reused on each call.
 */
package com.ucweb.ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ucweb.ui.drawable.ScaledNinePatchDrawable;
import com.ucweb.util.FileUtils;
import com.ucweb.util.ResourceLoader;
import com.ucweb.util.ResourceSource;
import com.ucweb.util.ScreenMetrics;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AssetDrawableCache {

    /**
     * Bitmaps are held weakly, so an entry can come back empty after collection, which getDrawable
     * treats as a miss and decodes again.
     */
    private final HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();

    /**
     * Filled only when a decode reports a positive padding side; the stored values are already
     * multiplied by density.
     */
    private final HashMap<String, Rect> insetRects = new HashMap<String, Rect>(); // 9-patch inset rects

    /**
     * Scratch rectangle that decodeBitmap writes padding into; its contents only mean something
     * until the next decode.
     */
    private static final Rect tempRect = new Rect();
    private static final Matrix tempMatrix = new Matrix();
    private static final Paint paint = new Paint();
    static {
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
       }

    /**
     * Reused for both passes of every decode; inScaled false keeps pixel sizes as stored in the
     * file.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    static {
        decodeOptions.inDither = false;
        decodeOptions.inScaled = false;
        decodeOptions.inTempStorage = new byte[1024 * 16];
    }

    /**
     * Screen dpi divided by 320, applied to padding rects; stays 1.0 until updateDensity is
     * called, and 480 dpi gives 1.5.
     */
    private static float density = 1.0f;

    public static void updateDensity() {
        AssetDrawableCache.density = (float)ScreenMetrics.getDensityDpi() / 320.0f;
    }

     /** The suffix found for each requested path. */
    private final HashMap<String, String> suffixCache = new HashMap<String, String>();
    /**
     * Checked in this order; since ".9.png" also ends with ".png", a path ending in ".9.png" is
     * recorded under ".png", which still leaves it unchanged on later calls.
     */
    private static final String[] SUFFIXES = new String[] { ".png", ".9.png", ".jpg" };

    /**
     * Passed to the suffix probe and the decoder and folded into the cache key; it starts as
     * ASSETS.
     */
    private ResourceSource resourceType = ResourceSource.ASSETS;

    /**
     * Get the drawable of the specified asset path, decoding a scaled copy when
     * a size is given. A path without a known suffix is completed with the
     * first suffix whose file exists.
     *
     * @param path
     *            :asset path, with or without suffix
     * @param width
     *            :desired width, -1 to follow the image
     * @param height
     *            :desired height, -1 to follow the image
     * @return the drawable, or null if no image could be found or decoded.
     */

    public final Drawable getDrawable(final String path, final int width, final int height) {

        // Negative sizes other than -1 become 0, which decodeBitmap later raises to 1 pixel; -1
        // passes through to mean follow the image.
        int safeWidth = width;
        int safeHeight = height;
        if(safeWidth != -1) {
            safeWidth = Math.max(safeWidth, 0);
        }
        if(safeHeight != -1) {
            safeHeight = Math.max(safeHeight, 0);
        }

        final ResourceSource source = this.resourceType;
        final String localPath = this.getSuffixedPath(path, source);
        if(localPath == null) {
            return null;
        }

        // Each size request gets its own entry, so one image asked at 100 by -1 and at -1 by -1 is
        // decoded and cached twice.
        final String key = localPath + "_" + safeWidth + "_" + safeHeight + "_" + source;

        final WeakReference<Bitmap> bitmapRef = this.bitmapCache.get(key);
        Bitmap bitmap = bitmapRef != null ? bitmapRef.get() : null;
        if(bitmap == null || bitmap.isRecycled()) {

            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            // Writes the image's padding into tempRect as a side effect; it is read just below,
            // before any other decode can overwrite it.
            bitmap = AssetDrawableCache.decodeBitmap(localPath, source, safeWidth, safeHeight, AssetDrawableCache.tempRect);

            if(bitmap == null || bitmap.isRecycled()) {
                return null;
            }

            this.bitmapCache.put(key, new WeakReference<Bitmap>(bitmap));

            // Only a positive side counts as padding; at density 1.5 a padding of 8 is stored as
            // 12, and the int cast truncates 5 to 7.
            if(AssetDrawableCache.tempRect.left > 0 || AssetDrawableCache.tempRect.right > 0 || AssetDrawableCache.tempRect.top > 0 || AssetDrawableCache.tempRect.bottom > 0) {
                if(AssetDrawableCache.density != 1.0f) {
                    AssetDrawableCache.tempRect.left = (int)(AssetDrawableCache.tempRect.left * AssetDrawableCache.density);
                    AssetDrawableCache.tempRect.right = (int)(AssetDrawableCache.tempRect.right * AssetDrawableCache.density);
                    AssetDrawableCache.tempRect.top = (int)(AssetDrawableCache.tempRect.top * AssetDrawableCache.density);
                    AssetDrawableCache.tempRect.bottom = (int)(AssetDrawableCache.tempRect.bottom * AssetDrawableCache.density);
                }
                // A copy is stored because tempRect is reused by the next decode.
                this.insetRects.put(key, new Rect(AssetDrawableCache.tempRect));
            }
        }

        final byte[] ninePatchChunk = bitmap.getNinePatchChunk();
        if(NinePatch.isNinePatchChunk(ninePatchChunk)) {
            // On a cache hit tempRect was not refreshed, so padding comes from insetRects, or an
            // emptied rect is passed when there is no entry.
            if(this.insetRects.containsKey(key)) {
                return new ScaledNinePatchDrawable(bitmap, ninePatchChunk, this.insetRects.get(key), AssetDrawableCache.density);
            }
            AssetDrawableCache.tempRect.setEmpty();
            return new ScaledNinePatchDrawable(bitmap, ninePatchChunk, AssetDrawableCache.tempRect, AssetDrawableCache.density);
        }
        // Plain images, and scaled copies from decodeBitmap (a newly created bitmap has no
        // nine-patch chunk), are wrapped as BitmapDrawable.
        return new BitmapDrawable(null, bitmap);
    }

    /**
     * Decodes in two passes: a bounds-only pass reads size and MIME type, then a full decode at
     * the stored size, then a shrink onto a new bitmap when the target is smaller on either side.
     * Returns null when a stream cannot be opened or closed, or decoding yields nothing.
     */
    private static Bitmap decodeBitmap(final String localPath, final ResourceSource source, final int width, final int height, final Rect paddingRect)
    {
        final BitmapFactory.Options options = AssetDrawableCache.decodeOptions;
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        InputStream stream = ResourceLoader.openStream(localPath, source);
        if(stream == null) {
            return null;
        }

        // With inJustDecodeBounds set this call allocates no pixels and only fills outWidth,
        // outHeight and outMimeType.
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
            // For a 200x100 image with width -1 and height 50, scaleY and scale are 0.5, so
            // testWidth becomes 100; when both sides are given they are used as is and the aspect
            // ratio may change.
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
        // JPEG has no alpha, so it decodes to 16-bit RGB_565; other formats get ARGB_8888.
        options.inPreferredConfig = ("image/jpeg".equals(options.outMimeType) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);

        // The bounds pass consumed the first stream, so a fresh one is opened.
        stream = ResourceLoader.openStream(localPath, source);
        Bitmap bitmap;
        try
        {
            bitmap = BitmapFactory.decodeStream(stream, paddingRect, options);
        }
        catch (final Error err)
        {
            // Errors such as OutOfMemoryError are passed on to the caller after the stream is
            // closed.
            FileUtils.closeQuietly(stream);
            throw err;
        }
        try
        {
            stream.close();
        }
        catch (Exception ex)
        {
            return null;
        }

        if(bitmap == null) {
            return null;
        }

        // Density 0 means none, so the bitmap is drawn at its pixel size without framework
        // rescaling.
        bitmap.setDensity(0);

        // createBitmap rejects a zero size, so a requested width of 0 becomes 1.
        testWidth = Math.max(testWidth, 1);
        testHeight = Math.max(testHeight, 1);

        // Only shrinks: if no side is smaller, the decoded image is returned, so 400x400 asked of
        // a 100x100 image stays 100x100; if one side is smaller and the other larger, the copy is
        // stretched on the larger side.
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
                // Scales each axis on its own; 200x100 drawn into 100x50 uses 0.5 by 0.5.
                AssetDrawableCache.tempMatrix.setScale((float)testWidth / sourceWidth, (float)testHeight / sourceHeight);
                canvas.setMatrix(AssetDrawableCache.tempMatrix);
            }
            canvas.drawBitmap(bitmap, 0, 0, AssetDrawableCache.paint);
            // The full-size decode is recycled once drawn, so only the copy is cached.
            bitmap.recycle();
            bitmap = newBitmap;
        }

        return bitmap;
    }

    /**
     * Adds an image suffix to a path, remembering per path which suffix applied. A new path
     * already ending in a known suffix is kept. Otherwise each suffix is appended in order and the
     * first file that exists at source wins. If none exists, null is returned and nothing is
     * cached, so the probe repeats next call. The cache is keyed by path only, not source.
     */
    private String getSuffixedPath(String path, final ResourceSource source) {
        if(!this.suffixCache.containsKey(path)) {
            boolean hasSuffix = false;
            for (final String suffix : AssetDrawableCache.SUFFIXES) {
                if(path.endsWith(suffix)) {
                    this.suffixCache.put(path, suffix);
                    hasSuffix = true;
                    break;
                }
            }
            if(!hasSuffix) {
                for (final String suffix : AssetDrawableCache.SUFFIXES) {
                    final String newPath = path + suffix;
                    if(ResourceLoader.existsAt(newPath, source)) {
                        this.suffixCache.put(path, suffix);
                        // For "icon" with only "icon.9.png" present, ".png" fails, ".9.png"
                        // succeeds and "icon.9.png" is returned.
                        path = newPath;
                        hasSuffix = true;
                        break;
                    }
                }
                if(!hasSuffix) {
                    path = null;
                }
            }
        }
        else {
            final String suffix = this.suffixCache.get(path);
            // A path that already carries its recorded suffix is returned unchanged.
            if(!path.endsWith(suffix)) {
                path = path + suffix;
            }
        }
        return path;
    }
}
