/*
 * Static helpers that convert between bitmaps, drawables, PNG bytes and view snapshots, plus
 * scaling and image size probing. Several of them return null on bad input or on a caught
 * exception instead of throwing. Bitmaps made for snapshots take their density from
 * DisplayHelper's adjusted metrics.
 */
package com.ucweb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.annotation.CalledByNative;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * Returns null for a null source or any size that is not positive. Example: a 200x100 source
     * scaled to 50x50 uses factors 0.25 and 0.5, so the aspect ratio is not kept; filtering is on.
     */
    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        if (src == null || dstWidth <= 0 || dstHeight <= 0) {
            return null;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        if (srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postScale((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
        return Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; a null bitmap throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    @CalledByNative
    public static Bitmap toBitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap createBitmapWithDensity(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);

        DisplayMetrics metrics = DisplayHelper.getAdjustedMetrics();
        // The bitmap is tagged with the adjusted densityDpi, so density scaling when it is drawn
        // follows the app's adjusted metrics.
        bitmap.setDensity(metrics.densityDpi);

        return bitmap;
    }

    public static Bitmap drawViewToBitmap(View view, Rect rect, Bitmap.Config config) {
        Bitmap bitmap = null;

        try {
            bitmap = createBitmapWithDensity(rect.width(), rect.height(), config);

            // White fill so that transparent parts of the view come out white in the snapshot.
            bitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(bitmap);
            // Shifts the drawing so the view's scrolled content at rect's top-left lands at the
            // bitmap origin. Example: scrollY 300 and rect.top 50 translate by -350 in y.
            canvas.translate(-(view.getScrollX() + rect.left), -(view.getScrollY() + rect.top));

            if(view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Cache drawing is turned off just for this draw and set to true afterwards,
                // whatever it was before.
                viewGroup.setAlwaysDrawnWithCacheEnabled(false);
                viewGroup.draw(canvas);
                viewGroup.setAlwaysDrawnWithCacheEnabled(true);
            }
            else {
                view.draw(canvas);
            }
        }
        catch (Exception ex) {
            // Any Exception, such as createBitmap rejecting a zero-size rect, yields null instead
            // of a partial bitmap.
            bitmap = null;
        }

        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        try {
            if(null != drawable) {
                // A drawable that is not a BitmapDrawable fails the cast; the catch swallows it
                // and null is returned.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        catch (Exception e) {
        }

        return bitmap;
    }

    public static Point getImageSize(String filePath) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated and the size arrives in
        // outWidth and outHeight.
        bitmapOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, bitmapOptions);

        // A width or height of zero or less gives null.
        return bitmapOptions.outWidth > 0 && bitmapOptions.outHeight > 0 ? new Point(bitmapOptions.outWidth, bitmapOptions.outHeight) : null;
    }
}
