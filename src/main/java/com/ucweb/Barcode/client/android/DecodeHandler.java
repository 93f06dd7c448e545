/*
 * Decodes barcode images on the thread whose looper it is bound to, and reports each outcome to a
 * result handler by message. The constructor configures one shared MultiFormatReader limited to QR
 * codes, with a Latin-1 character set and a callback that receives candidate points during
 * decoding. handleMessage takes either an Android Bitmap or a YuvLuminanceSource, binarizes it
 * with HybridBinarizer, and sends a success message carrying the Result or a failure message. Two
 * other codes forward a message or stop the looper.
 */
package com.ucweb.Barcode.client.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.ucweb.Barcode.BitmapLuminanceSource;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class DecodeHandler extends Handler {
	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final String characterSet = "ISO-8859-1";
	private final MultiFormatReader reader = new MultiFormatReader();
	private final ResultPointCallback resultPointCallback;
	private final Handler resultHandler;

	public DecodeHandler(Handler resultHandler, ResultPointCallback resultPointCallback) {
		this.resultPointCallback = resultPointCallback;
		this.resultHandler = resultHandler;
		
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(
				DecodeHintType.class);
		// Starts from an empty set and adds only the QR format, so the reader tries no other
		// format.
		Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
		decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
		
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		// Decoded text is read as ISO-8859-1 where the format leaves the encoding open.
		hints.put(DecodeHintType.CHARACTER_SET, this.characterSet);
		// Through this callback the reader reports candidate points while a decode is still
		// running.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, this.resultPointCallback);

		if (reader != null) {
			reader.setHints(hints);
		}
	}

	public void handleMessage(Message message) {
		Result rawResult = null;
		// Code 2131558408 carries a Bitmap in obj, whose pixels are wrapped as a luminance source.
		if (message.what == 2131558408) {
			Bitmap bitmap = (Bitmap) message.obj;
			BitmapLuminanceSource bitmapSource = new BitmapLuminanceSource(
					bitmap);
			BinaryBitmap binaryBitmap = new BinaryBitmap(
					new HybridBinarizer(bitmapSource));
			
			try {
				rawResult = reader.decode(binaryBitmap);
			} catch (NotFoundException ignored) {

			} finally {
				// The reader is reset after every attempt, found or not, so no state carries over
				// to the next image.
				reader.reset();
			}
			
			if (rawResult != null) {
				if (this.resultHandler != null) {
					Message successMessage = Message.obtain(this.resultHandler,
							2131558411, rawResult);
					successMessage.sendToTarget();
				}
			} else if (this.resultHandler != null) {
				// When nothing is found, the failure code 2131558410 goes out with no payload.
				Message.obtain(this.resultHandler, 2131558410).sendToTarget();
			}

		} else if (message.what == 2131558409) {
			// Code 2131558409 carries a YuvLuminanceSource; a null source skips decoding and
			// counts as a failure.
			YuvLuminanceSource source = (YuvLuminanceSource) message.obj;
			long start = System.currentTimeMillis();

			if (source != null) {
				BinaryBitmap binaryBitmap = new BinaryBitmap(
						new HybridBinarizer(source));
				try {
					rawResult = reader.decode(binaryBitmap);
				} catch (NotFoundException ignored) {

				} finally {
					reader.reset();
				}
			}

			if (rawResult != null) {
				long end = System.currentTimeMillis();
				String tag = TAG;
				String logText = "Found barcode in " + (end - start) + " ms";
				if (this.resultHandler != null) {
					Message successMessage = Message.obtain(this.resultHandler,
							2131558411, rawResult);
					// On success the cropped grey image is also rendered to a bitmap and attached
					// under "barcode_bitmap" alongside the Result.
					Bundle bundle = new Bundle();
					android.graphics.Bitmap barcodeBitmap = source.toBitmap();
					bundle.putParcelable("barcode_bitmap", barcodeBitmap);
					successMessage.setData(bundle);
					successMessage.sendToTarget();
				}

			} else if (this.resultHandler != null) {
				Message.obtain(this.resultHandler, 2131558410).sendToTarget();
			}
		} else if (message.what == 2131558419) {
			// Code 2131558419 is sent back as a new Message that carries only the same what code.
			Message forwardMessage = new Message();
			forwardMessage.what = message.what;
			this.resultHandler.sendMessage(forwardMessage);
		} else if (message.what == 2131558414) {
			// Code 2131558414 quits this thread's looper, which makes Looper.loop in
			// DecodeThread.run return and ends the thread.
			Looper.myLooper().quit();
		}
	}
}
