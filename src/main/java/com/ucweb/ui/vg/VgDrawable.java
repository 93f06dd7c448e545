/*
 * Draws a vector image by replaying its command bytes on every draw. Each shape record has
 * optional fill and stroke prefixes followed by a shape code. Colors, coordinates and paths each
 * advance their own cursor in record order. onBoundsChange keeps a uniform scale that draw
 * multiplies into coordinates, and it rescales paths in place. A ColorStateList tint sets the fill
 * color for the current state, and all instances share the static Paint, RectF and Matrix.
 */
package com.ucweb.ui.vg;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class VgDrawable extends Drawable {
	private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static final RectF sRect = new RectF();
	private static final Matrix sMatrix = new Matrix();

	private final int width, height;
	private final byte[] commands;
	private final int[] colors;
	private final float[] coords;
	private final Path[] paths;

	/**
	 * 0 equals Color.TRANSPARENT, so without a tint, shapes lacking their own fill color are not
	 * filled.
	 */
	private int fillColor = 0;
	private ColorStateList tintList = null;
	private ColorFilter colorFilter = null;
	/**
	 * Current bounds size over intrinsic size; the paths already hold coordinates at this scale.
	 */
	private float scale = 1;

	/**
	 * Only commands is required; the other arrays may be null.
	 */
	VgDrawable(int width, int height, byte[] commands, int[] colors, float[] coords, Path[] paths) {
		if (commands == null) {
			throw new IllegalArgumentException();
		}
		this.width = width;
		this.height = height;
		this.commands = commands;
		this.colors = colors;
		this.coords = coords;
		this.paths = paths;
	}

	public final VgDrawable setTintColors(ColorStateList tint) {
		// Compared by reference; on change the current state is re-evaluated so the new tint takes
		// effect at once.
		if (tintList != tint) {
			tintList = tint;
			if (onStateChange(getState())) {
				invalidateSelf();
			}
		}
		return this;
	}

	@Override
	protected final boolean onStateChange(int[] stateSet) {
		if (tintList != null) {
			final int newColor = tintList.getColorForState(stateSet, tintList.getDefaultColor());
			final boolean changed;
			if (fillColor != newColor) {
				fillColor = newColor;
				// a single-color image is tinted as a whole
				if (colors != null && colors.length == 1) {
					// The array from the decoder is overwritten in place, so shapes with an
					// explicit fill or stroke color also follow the tint.
					colors[0] = newColor;
				}
				invalidateSelf();
				changed = true;
			} else {
				changed = false;
			}
			return changed;
		}
		return false;
	}

	@Override
	public final boolean isStateful() {
		// VgImageView forwards state only when this returns true.
		return tintList != null;
	}

	@Override
	public final void draw(Canvas canvas) {
		final Paint paint = sPaint;
		paint.setColorFilter(colorFilter);

		final float scale = this.scale;
		final byte[] commands = this.commands;
		final int[] colors = this.colors;
		final float[] coords = this.coords;
		final Path[] paths = this.paths;
		final int fillColor = this.fillColor;

		byte cmd;
		int strokeColor;
		int ixCmd = -1;
		int ixCol = -1;
		int ixCdt = -1;
		int ixPth = -1;
		final int maxIx = commands.length - 1;

		// Prefixes must keep the order 16, 17, 18, 19, 20, 21, and 18 to 21 are read only after
		// 17; each prefix consumes a color or coordinates and moves cmd to the next byte. Example:
		// 16, 17, 18, 2 fills with colors[0], strokes with colors[1] at width coords[0] times
		// scale, and draws a rectangle from coords[1] to coords[4].
		while (ixCmd < maxIx) {
			cmd = commands[++ixCmd];

			if (cmd == 16) { // fill color
				cmd = commands[++ixCmd];
				paint.setColor(colors[++ixCol]);
			} else {
				// Without a fill prefix the tint color is used.
				paint.setColor(fillColor);
			}

			if (cmd == 17) { // stroke color
				cmd = commands[++ixCmd];
				strokeColor = colors[++ixCol];

				if (cmd == 18) { // stroke width
					cmd = commands[++ixCmd];
					paint.setStrokeWidth(scale * coords[++ixCdt]);
				} else {
					paint.setStrokeWidth(1);
				}

				if (cmd == 19) { // stroke cap
					cmd = commands[++ixCmd];
					switch ((int)coords[++ixCdt]) {
					case 1:
						paint.setStrokeCap(Paint.Cap.BUTT);
						break;
					case 2:
						paint.setStrokeCap(Paint.Cap.ROUND);
						break;
					case 3:
						paint.setStrokeCap(Paint.Cap.SQUARE);
						break;
					default:
						throw new RuntimeException("invalid stroke cap");
					}
				} else {
					paint.setStrokeCap(Paint.Cap.BUTT);
				}

				if (cmd == 20) { // stroke join
					cmd = commands[++ixCmd];
					switch ((int)coords[++ixCdt]) {
					case 1:
						paint.setStrokeJoin(Paint.Join.MITER);
						break;
					case 2:
						paint.setStrokeJoin(Paint.Join.ROUND);
						break;
					case 3:
						paint.setStrokeJoin(Paint.Join.BEVEL);
						break;
					default:
						throw new RuntimeException("invalid stroke join");
					}
				} else {
					paint.setStrokeJoin(Paint.Join.MITER);
				}

				if (cmd == 21) { // stroke dash
					cmd = commands[++ixCmd];
					// A count, then that many intervals, then a phase, all scaled; a count of 2
					// consumes four floats.
					final int len = (int) coords[++ixCdt];
					final float[] intervals = new float[len];
					for (int i = 0; i < len; i++) {
						intervals[i] = coords[++ixCdt] * scale;
					}
					final float phase = coords[++ixCdt] * scale;
					paint.setPathEffect(new DashPathEffect(intervals, phase));
				} else {
					paint.setPathEffect(null);
				}
			} else {
				// A transparent stroke skips the stroke pass of paths, rectangles, circles and
				// ellipses.
				strokeColor = Color.TRANSPARENT;
			}

			switch (cmd) {
			case 1: // line
				paint.setColor(strokeColor);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawLine(coords[++ixCdt] * scale, coords[++ixCdt] * scale, coords[++ixCdt] * scale, coords[++ixCdt] * scale, paint);
				break;

			case 5: // path
				// Not multiplied by scale here, since onBoundsChange already transformed the
				// paths.
				final Path path = paths[++ixPth];
				// Fill is drawn before stroke so the outline lands on top.
				if (paint.getColor() != Color.TRANSPARENT) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(path, paint);
				}
				if (strokeColor != Color.TRANSPARENT) {
					paint.setColor(strokeColor);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawPath(path, paint);
				}
				break;

			case 2: // rectangle
				// The start index is kept and the cursor moves past all four values (left, top,
				// right, bottom), so both passes read the same coordinates.
				final int rectIx = ixCdt + 1;
				ixCdt += 4;
				if (paint.getColor() != Color.TRANSPARENT) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(coords[rectIx] * scale, coords[rectIx + 1] * scale, coords[rectIx + 2] * scale, coords[rectIx + 3] * scale, paint);
				}
				if (strokeColor != Color.TRANSPARENT) {
					paint.setColor(strokeColor);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(coords[rectIx] * scale, coords[rectIx + 1] * scale, coords[rectIx + 2] * scale, coords[rectIx + 3] * scale, paint);
				}
				break;

			case 3: // circle
				final int circleIx = ixCdt + 1;
				ixCdt += 3;
				if (paint.getColor() != Color.TRANSPARENT) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(coords[circleIx] * scale, coords[circleIx + 1] * scale, coords[circleIx + 2] * scale, paint);
				}
				if (strokeColor != Color.TRANSPARENT) {
					paint.setColor(strokeColor);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawCircle(coords[circleIx] * scale, coords[circleIx + 1] * scale, coords[circleIx + 2] * scale, paint);
				}
				break;

			case 4: // ellipse
				sRect.left = coords[++ixCdt] * scale;
				sRect.top = coords[++ixCdt] * scale;
				sRect.right = coords[++ixCdt] * scale;
				sRect.bottom = coords[++ixCdt] * scale;
				if (paint.getColor() != Color.TRANSPARENT) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawOval(sRect, paint);
				}
				if (strokeColor != Color.TRANSPARENT) {
					paint.setColor(strokeColor);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawOval(sRect, paint);
				}
				break;

			default:
				throw new RuntimeException("invalid shape type");
			}
		}
	}

	@Override
	public final void setAlpha(int alpha) {
		// ignore
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		if (colorFilter != cf) {
			colorFilter = cf;
			invalidateSelf();
		}
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final int getIntrinsicWidth() {
		return width;
	}

	@Override
	public final int getIntrinsicHeight() {
		return height;
	}

	@Override
	protected final void onBoundsChange(Rect bounds) {
		// One factor for both axes keeps the aspect ratio; intrinsic 24 by 24 in 48 by 36 bounds
		// gives min(2, 1.5) = 1.5.
		final float newScale = Math.min((float) bounds.width() / width, (float) bounds.height() / height);
		// A zero factor would flatten the paths for good and make the next ratio divide by zero,
		// so empty bounds are ignored.
		if (scale != newScale && newScale > 0) {
			if (paths != null) {
				final Path[] paths = this.paths;
				final Matrix m = sMatrix;
				// The paths already carry the old scale, so only the ratio is applied; going from
				// 1.5 to 3 transforms them by 2.
				final float scale = newScale / this.scale;
				m.setScale(scale, scale);
				for (Path p : paths) {
					p.transform(m);
				}
			}
			this.scale = newScale;
		}
	}
}
