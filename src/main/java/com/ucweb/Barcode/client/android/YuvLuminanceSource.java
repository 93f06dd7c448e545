/*
 * Exposes a rectangle of a camera frame's luminance plane to ZXing as a LuminanceSource. Bytes are
 * read row by row with stride dataWidth, starting at (left, top). The constructor checks that the
 * crop fits and can mirror each row in place, which changes the caller's array. getRow and
 * getMatrix copy out the cropped bytes, and toBitmap turns the same crop into an opaque grey ARGB
 * bitmap.
 */
package com.ucweb.Barcode.client.android;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class YuvLuminanceSource extends LuminanceSource {
	private final byte[] yuvData;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public YuvLuminanceSource(byte[] yuvData, int dataWidth,
			int dataHeight, int left, int top, int width,
			int height, boolean reverseHorizontal) {
		super(width, height);
		if ((yuvData == null) || (yuvData.length <= 0))
			throw new IllegalArgumentException("yuv data empty.");
		// Example: a 640x480 frame accepts a 200x200 crop at (440, 280) but rejects one at (441,
		// 280).
		if ((left + width > dataWidth)
				|| (top + height > dataHeight))
			throw new IllegalArgumentException(
					"Crop rectangle does not fit within image data.");
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;

		if (reverseHorizontal)
			reverseEachRow(width, height);
	}

	@Override
	public final byte[] getRow(int row, byte[] row_matrix) {
		if ((row < 0) || (row >= getHeight()))
			throw new IllegalArgumentException(
					"Requested row is outside the image: " + row);

		int i = getWidth();
		// A caller's buffer is reused when it is large enough; only its first width bytes are
		// written.
		if ((row_matrix == null) || (row_matrix.length < i))
			row_matrix = new byte[i];

		// Start of the row in the full frame. Example: row 3 of a crop at (40, 20) in a 640-wide
		// frame begins at 23*640+40 = 14760.
		int j = (row + this.top) * this.dataWidth + this.left;
		System.arraycopy(this.yuvData, j, row_matrix, 0, i);
		return row_matrix;
	}

	@Override
	public final byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		
		// When the crop matches the full frame size, the backing array itself is returned, not a
		// copy.
		if ((width == this.dataWidth) && (height == this.dataHeight))
			return this.yuvData;
		
		int matrixSize = width * height;
		byte[] matrix = new byte[matrixSize];
		
		int offset = this.top * this.dataWidth + this.left;
		// A full-width crop is contiguous, so one copy is enough. Otherwise each row is copied,
		// and the source offset advances by one full frame row.
		if (width == this.dataWidth) {
			System.arraycopy(this.yuvData, offset, matrix, 0, matrixSize);
		} else {
			byte[] yuv = this.yuvData;
			for (int y = 0; y < height; ++y) {
				int outOffset = y * width;
				System.arraycopy(yuv, offset, matrix, outOffset, width);
				offset += this.dataWidth;
			}
		}

		return matrix;
	}

	public final Bitmap toBitmap() {
		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[width * height];
		
		byte[] yuv = this.yuvData;
		int inputOffset = this.top * this.dataWidth + this.left;
		
		for (int y = 0; y < height; ++y) {
			int outputOffset = y * width;
			for (int x = 0; x < width; ++x) {
				int grey = yuv[(inputOffset + x)] & 0xFF;
				// Multiplying by 65793 (0x010101) repeats the grey value in red, green and blue,
				// and alpha is set to fully opaque.
				pixels[(outputOffset + x)] = (0xFF000000 | grey * 65793);
			}
			inputOffset += this.dataWidth;
		}
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	private void reverseEachRow(int width, int height) {
		byte[] yuvData = this.yuvData;
		int rowStart = this.top * this.dataWidth + this.left;
		for (int rowOffset = 0; rowOffset < height; ++rowOffset) {
			// Swaps bytes pairwise from both ends toward the middle; with an odd width the middle
			// byte stays put. Example: width 5 swaps positions 0 with 4 and 1 with 3.
			int leftPointer = rowStart + width / 2;
			int rightPointer = rowStart + width - 1;
			for (int pos = rowStart; pos < leftPointer; ++pos) {
				byte temp = yuvData[pos];
				yuvData[pos] = yuvData[rightPointer];
				yuvData[rightPointer] = temp;
				--rightPointer;
			}
			rowStart += this.dataWidth;
		}
	}
}
