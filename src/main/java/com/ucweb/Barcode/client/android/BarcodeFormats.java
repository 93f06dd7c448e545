/*
 * Groups ZXing barcode formats into fixed shared sets, built once in the static initializer. The
 * 1D set is the four line codes plus every product code, so it has to be filled after the product
 * set exists.
 */
package com.ucweb.Barcode.client.android;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.regex.Pattern;

final class BarcodeFormats {
   private static final Pattern SEPARATOR_PATTERN = Pattern.compile(",");
   static final Collection<BarcodeFormat> QR_CODE_FORMATS;
   static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS;
   static final Collection<BarcodeFormat> PRODUCT_FORMATS;
   static final Collection<BarcodeFormat> ONE_D_FORMATS;

   static {
      QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
      DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);
      PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.RSS_14);
      ONE_D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
            BarcodeFormat.ITF);
      // Adds the five product formats, which brings the 1D set to nine; EnumSet ignores
      // duplicates.
      ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
   }
}
