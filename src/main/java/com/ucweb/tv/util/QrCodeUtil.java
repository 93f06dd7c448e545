package com.ucweb.tv.util;

import android.graphics.Bitmap;

import com.ucweb.Barcode.BarcodeFormat;
import com.ucweb.Barcode.WriterException;
import com.ucweb.Barcode.common.BitMatrix;
import com.ucweb.Barcode.qrcode.QRCodeWriter;

public final class QrCodeUtil {

    /**
     * Returns a bitmap where set modules are black and all other pixels are white. Returns null
     * when encoding throws WriterException.
     */
    public static Bitmap encodeQrCode(String content, int size) {
        BarcodeFormat qrCodeFormat = BarcodeFormat.QR_CODE;
        new QRCodeWriter();

        Bitmap bitmap = null;
        try {
            BitMatrix result = QRCodeWriter.encode(content, qrCodeFormat, size, size);
            int width = result.getWidth();
            int height = result.getHeight();
            // Pixels are stored row by row at y * width + x. For example, x = 3 in row 2 of a
            // 100-wide matrix is index 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x1 = 0; x1 < width; x1++) {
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
