/*
 * Loads a vector image by reading a little-endian size and then that many bytes from the opened
 * stream. The bytes split into canvas size, drawing commands, colors, coordinates, path info, path
 * commands and path coordinates. Int and float sections go to the native VgUtils methods as byte
 * ranges. buildPaths turns the path sections into Path objects, and all parts are passed to
 * VgDrawable. A stream failure or a failed size check returns null.
 */
package com.ucweb.ui.vg;

import android.graphics.Path;

import com.ucweb.util.FileUtils;
import com.ucweb.util.ResourceLoader;
import com.ucweb.util.ResourceSource;

import java.io.IOException;
import java.io.InputStream;

public class VgDecoder {
	private static final String TAG = VgDecoder.class.getSimpleName();

	public static VgDrawable decode(String path, ResourceSource source) {
		final InputStream is = ResourceLoader.openStream(path, source);
		VgDrawable drawable = null;
		if (is != null) {
			try {
				drawable = parseStream(is);
			} finally {
				FileUtils.closeQuietly(is);
			}
		}
		return drawable;
	}

	/**
	 * After the size come width and height as ints, then each section as a 4-byte byte count
	 * followed by that many bytes.
	 */
	private static VgDrawable parseStream(InputStream is) {
		final byte[] fileData;
		try {
			// load file data
			byte[] dataSizeBuf = new byte[4];
			is.read(dataSizeBuf);
			final int dataSize = readIntLe(dataSizeBuf, 0);
			if (dataSize < 0) {
				return null;
			}
			fileData = new byte[dataSize];
			int readTotal = 0;
			// read may return fewer bytes than asked, so it repeats; at end of stream the unfilled
			// tail stays zero.
			while (readTotal < dataSize) {
				final int n = is.read(fileData, readTotal, dataSize - readTotal);
				if (n < 0) {
					break;
				}
				readTotal += n;
			}
		} catch (IOException e) {
			return null;
		}

		// parse file data
		int pos = 0;
		final int width = readIntLe(fileData, pos);
		pos += 4;
		final int height = readIntLe(fileData, pos);
		pos += 4;

		final int numCmds = readIntLe(fileData, pos);
		pos += 4;
		final byte[] commands = copyBytes(fileData, pos, numCmds);
		pos += numCmds;

		final int numColors = readIntLe(fileData, pos);
		pos += 4;
		// A byte range that runs past the buffer rejects the file before the native call; a count
		// of zero or less leaves the array null.
		if (numColors > 0 && !inBounds(fileData, pos, numColors)) {
			return null;
		}
		final int[] colors = (numColors > 0) ? VgUtils.native_bytesToInts(fileData, pos, numColors) : null;
		pos += numColors;

		final int numCoords = readIntLe(fileData, pos);
		pos += 4;
		if (numCoords > 0 && !inBounds(fileData, pos, numCoords)) {
			return null;
		}
		final float[] coords = (numCoords > 0) ? VgUtils.native_bytesToFloats(fileData, pos, numCoords) : null;
		pos += numCoords;

		final int numPathInfo = readIntLe(fileData, pos);
		pos += 4;
		if (numPathInfo > 0 && !inBounds(fileData, pos, numPathInfo)) {
			return null;
		}
		final int[] pathInfo = (numPathInfo > 0) ? VgUtils.native_bytesToInts(fileData, pos, numPathInfo) : null;
		pos += numPathInfo;

		final int numPathCmds = readIntLe(fileData, pos);
		pos += 4;
		final byte[] pathCmds = (numPathCmds > 0) ? copyBytes(fileData, pos, numPathCmds) : null;
		pos += numPathCmds;

		final int numPathCoords = readIntLe(fileData, pos);
		pos += 4;
		if (numPathCoords > 0 && !inBounds(fileData, pos, numPathCoords)) {
			return null;
		}
		final float[] pathCoords = (numPathCoords > 0) ? VgUtils.native_bytesToFloats(fileData, pos, numPathCoords) : null;

		// create drawable
		return new VgDrawable(width, height, commands, colors, coords, buildPaths(pathInfo, pathCmds, pathCoords));
	}

	/**
	 * pathInfo holds a (command count, reserve size) pair per path; cmds and coords are read
	 * through pre-incremented cursors that start at -1 and are shared by all paths in order.
	 */
	private static Path[] buildPaths(int[] pathInfo, byte[] cmds, float[] coords) {
		if (pathInfo == null) {
			return null;
		}
		// path info holds pairs of (command count, reserved points)
		if (pathInfo.length % 2 != 0) {
			return null;
		}
		byte cmd, lastCmd = 0;
		// The current point, subpath start and control points carry over between paths, so a
		// relative first command is offset from where the previous path ended.
		float sx = 0, sy = 0, x1 = 0, y1 = 0, x2 = 0, y2 = 0, x = 0, y = 0;
		int ixPth = -1, ixInf = -1, ixCmd = -1, ixCdt = -1;
		final Path[] paths = new Path[pathInfo.length / 2];
		final int maxIxPth = paths.length - 1;
		while (ixPth < maxIxPth) {
			final Path path = new Path();
			paths[++ixPth] = path;
			int numCmds = pathInfo[++ixInf];
			path.incReserve(pathInfo[++ixInf]);
			while (--numCmds >= 0) {
				cmd = cmds[++ixCmd];
				final float dx, dy;
				// Bit 0x20 makes coordinates relative to the current point and is cleared before
				// the switch; at (10, 5), 0x22 with 3, 4 draws a line to (13, 9).
				if ((cmd & 0x20) != 0) {
					dx = x;
					dy = y;
					cmd &= ~0x20;
				} else {
					dx = 0;
					dy = 0;
				}
				switch (cmd) {
				case 0x00: // setFillType
					path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
					break;

				case 0x01: // moveTo
					x = sx = coords[++ixCdt] + dx;
					y = sy = coords[++ixCdt] + dy;
					path.moveTo(sx, sy);
					break;

				case 0x02: // lineTo
					x = coords[++ixCdt] + dx;
					y = coords[++ixCdt] + dy;
					path.lineTo(x, y);
					break;

				case 0x03: // lineXTo
					x = coords[++ixCdt] + dx;
					path.lineTo(x, y);
					break;

				case 0x04: // lineYTo
					y = coords[++ixCdt] + dy;
					path.lineTo(x, y);
					break;

				case 0x05: // polyTo
					// A point count comes first, then two floats per point, so a count of 2
					// consumes five floats.
					int numPolys = (int) coords[++ixCdt];
					while (--numPolys >= 0) {
						x = coords[++ixCdt] + dx;
						y = coords[++ixCdt] + dy;
						path.lineTo(x, y);
					}
					break;

				case 0x07: // cubicTo
					x1 = coords[++ixCdt] + dx;
					y1 = coords[++ixCdt] + dy;
					x2 = coords[++ixCdt] + dx;
					y2 = coords[++ixCdt] + dy;
					x = coords[++ixCdt] + dx;
					y = coords[++ixCdt] + dy;
					path.cubicTo(x1, y1, x2, y2, x, y);
					break;

				case 0x08: // smooth cubicTo
					// After a cubic, the first control is the previous second control reflected
					// about the current point (x 10 and x2 6 give x1 14); otherwise both controls
					// are the one given point.
					if (lastCmd == 0x07 || lastCmd == 0x08) {
						x1 = x * 2 - x2;
						y1 = y * 2 - y2;
						x2 = coords[++ixCdt] + dx;
						y2 = coords[++ixCdt] + dy;
					} else {
						x1 = x2 = coords[++ixCdt] + dx;
						y1 = y2 = coords[++ixCdt] + dy;
					}
					x = coords[++ixCdt] + dx;
					y = coords[++ixCdt] + dy;
					path.cubicTo(x1, y1, x2, y2, x, y);
					break;

				case 0x09: // quadTo
					x2 = coords[++ixCdt] + dx;
					y2 = coords[++ixCdt] + dy;
					x = coords[++ixCdt] + dx;
					y = coords[++ixCdt] + dy;
					path.quadTo(x2, y2, x, y);
					break;

				case 0x10: // smooth quadTo
					// A quad whose control is the current point is a straight line, so lineTo is
					// used; x2 is still set so that a following smooth quad reflects it.
					if (lastCmd == 0x09 || lastCmd == 0x10) {
						x2 = x * 2 - x2;
						y2 = y * 2 - y2;
						x = coords[++ixCdt] + dx;
						y = coords[++ixCdt] + dy;
						path.quadTo(x2, y2, x, y);
					} else {
						x2 = x;
						y2 = y;
						x = coords[++ixCdt] + dx;
						y = coords[++ixCdt] + dy;
						path.lineTo(x, y);
					}
					break;

				case 0x11: // close
					// Closes with a line back to the last moveTo point, skipped when the point is
					// already there.
					if (x != sx || y != sy) {
						x = sx;
						y = sy;
						path.lineTo(x, y);
					}
					break;
				}
				// Stored with the relative bit cleared, so relative and absolute smooth commands
				// chain alike.
				lastCmd = cmd;
			}
		}
		return paths;
	}

	private static int readIntLe(byte[] buf, int offset) {
		// Little-endian: each byte is masked to drop sign extension, so bytes 01 02 00 00 give
		// 0x0201, which is 513.
		return (buf[offset] & 0xff) | ((buf[offset + 1] & 0xff) << 8) | ((buf[offset + 2] & 0xff) << 16) | ((buf[offset + 3] & 0xff) << 24);
	}

	private static boolean inBounds(byte[] buf, int offset, int count) {
		// Written as count <= length - offset so the sum cannot overflow; with length 100 and
		// offset 96, count 4 passes and 5 fails.
		return offset >= 0 && count >= 0 && offset <= buf.length && count <= buf.length - offset;
	}

	private static byte[] copyBytes(byte[] fileData, int offset, int count) {
		byte[] bytes = new byte[count];
		System.arraycopy(fileData, offset, bytes, 0, count);
		return bytes;
	}
}

// end of file
