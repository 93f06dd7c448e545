/*
 * Renders text as a QR code bitmap using ZXing.
 */
package com.ucweb.tv.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrCodeUtil {

    /**
     * Requests a size-by-size matrix and returns null when ZXing throws WriterException; the
     * bitmap takes the matrix's own width and height.
     */
    public static Bitmap encodeQrCode(String content, int size) {
        BarcodeFormat qrCodeFormat = BarcodeFormat.QR_CODE;
        QRCodeWriter writer = new QRCodeWriter();

        Bitmap bitmap = null;
        try {
            BitMatrix result = writer.encode(content, qrCodeFormat, size, size);
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x1 = 0; x1 < width; x1++) {
                    // Row-major fill: module (x1, y) lands at y * width + x1, opaque black where
                    // set and opaque white elsewhere, so no pixel is transparent.
                    pixels[offset + x1] = result.get(x1, y) ? 0xff000000 : 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            bitmap = null;
        }

        return bitmap;
    }

}
