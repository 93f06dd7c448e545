/*
 * Draws the scanning overlay: a dimmed screen around a clear frame, corner brackets, a moving
 * laser line and recent candidate points. It also lets the user move the frame, resize it by a
 * corner, or pinch-zoom it. The frame rectangle is the shared state: onTouchEvent replaces it only
 * when isInvalidFrame accepts the new one, onDraw paints from it, and getBounds hands it to the
 * CameraManager registered in setCameraManager. Touch down and up send messages to the result
 * handler, and onDraw reschedules itself every 80 ms around the frame.
 */
package com.ucweb.Barcode.client.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.zxing.ResultPoint;
import com.ucbrowser.tv.R;
import com.ucweb.Barcode.client.android.camera.CameraManager;
import com.ucweb.ui.view.Boundable;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ViewfinderView extends RelativeLayout implements Boundable {
	/**
	 * Values for mode: idle lets onDraw animate the laser and points, while corner, move and zoom
	 * mark the gesture in progress.
	 */
	private int idleMode = 0;
	private int cornerMode = 1;
	private int moveMode = 2;
	private int zoomMode = 3;
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * Starting frame size; isInvalidFrame rejects frames below the minimums that follow.
	 */
	private final float frameHeight = ScreenUtil.scaleValue(300.0F);
	private final float frameWidth = ScreenUtil.scaleValue(300.0F);
	private final float minHeight = ScreenUtil.scaleValue(120.0F);
	private final float minWidth = ScreenUtil.scaleValue(120.0F);
	private int borderWidth = ScreenUtil.scaleToPixels(8.0F);
	private int cornerLength = ScreenUtil.scaleToPixels(26.0F);
	private int laserHeight = ScreenUtil.scaleToPixels(6.0F);
	/**
	 * Laser distance below the frame top. onDraw adds 6 px per idle draw and wraps it back to 0.
	 */
	private int laserOffset = 0;
	private CameraManager cameraManager = null;
	private Bitmap resultBitmap = null;
	private Bitmap laserBitmap = null;
	private Rect frameRect = null;
	private int mode = idleMode;
	/**
	 * Either 1 or 2. A value of 2 means a pinch set the zoom span, so the next one-finger move
	 * re-anchors the touch point instead of jumping by the distance between the fingers.
	 */
	private int anchorState = 1;
	private float lastZoomSpan = 0.0F;
	/**
	 * A touch within 50 px of a frame corner grabs that corner instead of moving the frame.
	 */
	private float cornerTouchRadius = 50F;
	private Corner dragCorner = null;
	private Handler resultHandler = null;
	/**
	 * Set when ACTION_DOWN lands outside the frame and away from every corner; while set, the
	 * whole gesture is ignored.
	 */
	private boolean touchOutside = false;

	private final Paint paint = new Paint(1);
	/**
	 * Points gathered for the next draw. onDraw swaps in a new list and keeps the old one in
	 * lastPossibleResultPoints for one more faded draw.
	 */
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>(5);
	private List<ResultPoint> lastPossibleResultPoints = null;

	/**
	 * Scales the laser drawable to the frame's inner width (frame width minus one border) and to
	 * laserHeight. Example: a 300 px frame, an 8 px border and a 100x10 drawable give scales of
	 * 2.92 and 0.6. Because it reads frameRect, it runs after the frame exists and again on each
	 * idle draw, so the laser follows resizes.
	 */
	private void createLaserBitmap() {
		Bitmap resource = BitmapFactory.decodeResource(getResources(),
				R.drawable.public_dualscan_dialog_download_laser_bg);
		int laserWidth = resource.getWidth();
		int laserHeight = resource.getHeight();
		int frameWidth = frameRect.width() - borderWidth;
		int frameHeight = this.laserHeight;
		float scaleX = (float) frameWidth / (float) laserWidth;
		float scaleY = (float) frameHeight / (float) laserHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		laserBitmap = Bitmap.createBitmap(resource, 0, 0, laserWidth, laserHeight, matrix, true);
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
		Display display = windowManager.getDefaultDisplay();
		// Center the frame on the screen taken in landscape orientation.
		int longSide = display.getWidth() > display.getHeight() ? display.getWidth() : display.getHeight();
		int shortSide = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();
		// Example: a 1280x720 display and a scaled 300 px frame give left 490 and top 210.
		int left = (int) ((longSide - this.frameWidth) / 2.0F);
		int top = (int) ((shortSide - this.frameHeight) / 2.0F);
		this.frameRect = new Rect(left, top, (int) (left + this.frameWidth), (int) (top + this.frameHeight));
		// This must follow the frame setup, because the laser width comes from frameRect.
		createLaserBitmap();
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
		// Registers this view as the CameraManager's Boundable, so the manager gets the frame
		// through getBounds.
		this.cameraManager.setBoundable(this);
	}

	public void setHandler(Handler resultHandler) {
		this.resultHandler = resultHandler;
	}

	public boolean onTouchEvent(MotionEvent event) {
		String actionText = "" + event.getAction();
		// Whether a gesture is ignored is decided only at ACTION_DOWN; the later events of that
		// gesture keep that choice.
		if ((!this.frameRect.contains((int) event.getX(), (int) event.getY()))
				&& (null == findCornerAt(event))
				&& (MotionEvent.ACTION_DOWN == event.getAction()))
			this.touchOutside = true;
		else if (MotionEvent.ACTION_DOWN == event.getAction())
			this.touchOutside = false;

		if (!this.touchOutside) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each accepted gesture starts by sending code 2131558421 to the result handler.
				if (this.resultHandler != null)
					Message.obtain(this.resultHandler, 2131558421).sendToTarget();

				this.lastTouchX = event.getX();
				this.lastTouchY = event.getY();

				// A corner hit starts a resize. Otherwise the pinch state is reset and a move
				// starts.
				this.dragCorner = findCornerAt(event);
				if (null != this.dragCorner)
					this.mode = this.cornerMode;
				else {
					this.lastZoomSpan = 0.0F;
					this.anchorState = 1;
					this.mode = this.moveMode;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Sends code 2131558420 and returns to idle, which lets onDraw resume the laser
				// and points.
				if (this.resultHandler != null)
					Message.obtain(this.resultHandler, 2131558420).sendToTarget();

				this.mode = this.idleMode;
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.cornerMode == this.mode) {
					// Finger motion is projected onto the diagonal from the frame centre to the
					// grabbed corner, so only motion toward or away from the centre resizes.
					// Example: for a 300 px square, dragging the right-bottom corner by (10, 10)
					// gives dot 3000 over length 212.1, so delta is 14.
					float dx = event.getX() - this.lastTouchX;
					float dy = event.getY() - this.lastTouchY;
					this.lastTouchX = event.getX();
					this.lastTouchY = event.getY();

					PointVector point = new PointVector(dx, dy);

					PointVector vector = null;
					switch (this.dragCorner) {
					case LEFT_BOTTOM:
						vector = new PointVector(this.frameRect.left - this.frameRect.centerX(), this.frameRect.bottom
								- this.frameRect.centerY());
						break;
					case RIGHT_BOTTOM:
						vector = new PointVector(this.frameRect.right - this.frameRect.centerX(), this.frameRect.bottom
								- this.frameRect.centerY());
						break;
					case RIGHT_TOP:
						vector = new PointVector(this.frameRect.right - this.frameRect.centerX(), this.frameRect.top
								- this.frameRect.centerY());
						break;
					case LEFT_TOP:
						vector = new PointVector(this.frameRect.left - this.frameRect.centerX(), this.frameRect.top
								- this.frameRect.centerY());
						break;
					default:
						break;
					}

					int delta = 0;
					if (vector != null)
						delta = (int) (PointVector.dot(vector, point) / vector.length());

					if (this.dragCorner != null) {
						Rect temp = new Rect(this.frameRect);
						switch (this.dragCorner) {
						case LEFT_BOTTOM:
							// The opposite corner stays fixed, and a positive delta grows the
							// frame at the grabbed corner.
							temp.left -= delta;
							temp.bottom += delta;
							break;
						case RIGHT_BOTTOM:
							temp.right += delta;
							temp.bottom += delta;
							break;
						case RIGHT_TOP:
							temp.right += delta;
							temp.top -= delta;
							break;
						case LEFT_TOP:
							temp.left -= delta;
							temp.top -= delta;
							break;
						default:
							break;
						}
						
						// A change that leaves the view or drops below the minimum size is
						// discarded, and the frame stays as it was.
						if (!this.isInvalidFrame(temp)) {
							this.frameRect = temp;
						}
					}
				} else {
					// Two or more pointers switch to pinch zoom; going back to one pointer resumes
					// the move.
					if (event.getPointerCount() >= 2)
						this.mode = this.zoomMode;
					else
						this.mode = this.moveMode;

					if (this.moveMode == this.mode) {
						// The first one-finger move after a pinch re-anchors here, so the frame
						// does not jump.
						if (2 == this.anchorState) {
							this.lastTouchX = event.getX();
							this.lastTouchY = event.getY();
							this.anchorState = 1;
						}

						float dx = event.getX() - this.lastTouchX;
						float dy = event.getY() - this.lastTouchY;
						this.lastTouchX = event.getX();
						this.lastTouchY = event.getY();

						Rect temp = new Rect(this.frameRect);
						if (!temp.isEmpty()) {
							// The offsets are truncated to whole pixels, while the last touch
							// point keeps its float value.
							temp.offset((int) dx, (int) dy);
							
							if (!isInvalidFrame(temp)) {
								this.frameRect = temp;
							}
						}
					} else if (this.zoomMode == this.mode) {
						// The span is the distance between the first two pointers, and its ratio
						// to the previous span scales the frame about its centre. Example: a span
						// going from 200 to 220 gives scale 1.1, so a 300 px frame grows by 15 px
						// on each side.
						float dx = event.getX(0) - event.getX(1);
						float dy = event.getY(0) - event.getY(1);
						float span = (float) Math.sqrt(dx * dx + dy * dy);
						if (1 == this.anchorState) {
							this.lastZoomSpan = span;
							this.anchorState = 2;
						}

						// A zero previous span cannot serve as a divisor, so the new span is only
						// recorded and the resize is skipped.
						if (0.0F == this.lastZoomSpan) {
							this.lastZoomSpan = span;
							break;
						}

						float scale = span / this.lastZoomSpan;
						this.lastZoomSpan = span;

						Rect temp = new Rect(this.frameRect);
						if (scale != 1.0F) {
							temp.left = (int) (temp.left - (scale - 1.0F) * temp.width() / 2.0F);
							temp.top = (int) (temp.top - (scale - 1.0F) * temp.height() / 2.0F);
							temp.right = (int) (temp.right + (scale - 1.0F) * temp.width() / 2.0F);
							temp.bottom = (int) (temp.bottom + (scale - 1.0F) * temp.height() / 2.0F);
						}
						
						if (!isInvalidFrame(temp)) {
							this.frameRect = temp;
						}
					}
				}
				break;
			default:
				break;
			}

			invalidate();
		}

		// Returns true for every event, ignored ones included, so the view keeps receiving the
		// rest of the gesture.
		return true;
	}

	private boolean isInvalidFrame(Rect rect) {
		// Rejects a frame that has any edge outside the view's current size, or that is narrower
		// or shorter than the minimums.
		return rect.left < 0 || rect.left > getWidth() || rect.right < 0 || rect.right > getWidth()
				|| rect.top < 0 || rect.top > getHeight() || rect.bottom < 0 || rect.bottom > getHeight()
				|| rect.width() < minWidth || rect.height() < minHeight;
	}

	@SuppressLint({ "FloatMath", "FloatMath", "FloatMath", "FloatMath", "FloatMath" })
	private Corner findCornerAt(MotionEvent event) {
		Corner corner = null;
		if (Math.sqrt((event.getX() - this.frameRect.left)
				* (event.getX() - this.frameRect.left)
				+ (event.getY() - this.frameRect.top)
				* (event.getY() - this.frameRect.top)) < this.cornerTouchRadius) {
			corner = Corner.LEFT_TOP;
		} else if (Math.sqrt((event.getX() - this.frameRect.right)
				* (event.getX() - this.frameRect.right)
				+ (event.getY() - this.frameRect.top)
				* (event.getY() - this.frameRect.top)) < this.cornerTouchRadius) {
			corner = Corner.RIGHT_TOP;
		} else if (Math.sqrt((event.getX() - this.frameRect.left)
				* (event.getX() - this.frameRect.left)
				+ (event.getY() - this.frameRect.bottom)
				* (event.getY() - this.frameRect.bottom)) < this.cornerTouchRadius) {
			corner = Corner.LEFT_BOTTOM;
		} else if (Math.sqrt((event.getX() - this.frameRect.right)
				* (event.getX() - this.frameRect.right)
				+ (event.getY() - this.frameRect.bottom)
				* (event.getY() - this.frameRect.bottom)) < this.cornerTouchRadius) {
			corner = Corner.RIGHT_BOTTOM;
		}
		return corner;
	}

	public void onDraw(Canvas canvas) {
		if (this.frameRect != null) {
			// The colour of the dim mask depends on whether a result bitmap is set.
			this.paint.setColor(getResources().getColor(
					(this.resultBitmap == null) ? 2131427333 : 2131427329));
			// Four rectangles cover everything outside the frame. Each reaches half a border width
			// inside the frame edge, under the corner brackets that are drawn last.
			canvas.drawRect(0.0F, 0.0F, canvas.getWidth(), this.frameRect.top + this.borderWidth / 2,
					this.paint);
			canvas.drawRect(0.0F, this.frameRect.top + this.borderWidth / 2, this.frameRect.left
					+ this.borderWidth / 2, this.frameRect.bottom - this.borderWidth / 2, this.paint);
			canvas.drawRect(this.frameRect.right - this.borderWidth / 2, this.frameRect.top + this.borderWidth / 2,
					canvas.getWidth(), this.frameRect.bottom - this.borderWidth / 2, this.paint);
			canvas.drawRect(0.0F, this.frameRect.bottom - this.borderWidth / 2, canvas.getWidth(),
					canvas.getHeight(), this.paint);

			// The laser and the points animate only when no gesture is in progress.
			if (this.idleMode == this.mode) {
				this.paint.setColor(getResources().getColor(2131427332));
				createLaserBitmap();
				// Example: a 300 px frame with a 6 px laser steps through offsets 6 to 294, then
				// wraps to 0, which gives 50 positions per cycle.
				this.laserOffset += 6;
				if (this.laserOffset + this.laserHeight > this.frameRect.bottom - this.frameRect.top)
					this.laserOffset = 0;

				canvas.drawBitmap(this.laserBitmap, this.frameRect.left + this.borderWidth / 2, this.frameRect.top
						+ this.laserOffset, this.paint);

				this.paint.setColor(getResources().getColor(2131427331));
				if (this.cameraManager != null) {
					Rect previewRect = this.cameraManager.getFramingRectInPreview();
					if ((previewRect != null) && (this.frameRect != null)) {
						// Candidate points are in preview coordinates. Scaling them by frame size
						// over the preview framing rectangle and adding the frame's top-left
						// places them on screen.
						float scaleX = (float) this.frameRect.width() / previewRect.width();
						float scaleY = (float) this.frameRect.height() / previewRect.height();
						List<ResultPoint> currentPoints = this.possibleResultPoints;
						List<ResultPoint> lastPoints = this.lastPossibleResultPoints;
						int frameLeft = this.frameRect.left;
						int frameTop = this.frameRect.top;
						// Each draw shows the current points large at alpha 160, then moves them
						// to lastPossibleResultPoints and starts a new list. So a point is drawn
						// large once, then small at alpha 80 once. With no new points, the faded
						// set is drawn one last time and then dropped.
						if (currentPoints.isEmpty()) {
							this.lastPossibleResultPoints = null;
						} else {
							this.possibleResultPoints = new ArrayList<ResultPoint>(5);
							this.lastPossibleResultPoints = currentPoints;
							this.paint.setAlpha(160);
							// Locked because addPossibleResultPoint synchronizes on this same list
							// object when adding to it.
							synchronized (currentPoints) {
								Iterator<ResultPoint> iterator = currentPoints.iterator();
								while (iterator.hasNext()) {
									ResultPoint resultPoint = iterator.next();
									canvas.drawCircle((int) (resultPoint.getX() * scaleX) + frameLeft,
											(int) (resultPoint.getY() * scaleY) + frameTop, 6.0F, this.paint);
								}
							}
						}
						if (lastPoints != null) {
							this.paint.setAlpha(80);
							synchronized (lastPoints) {
								Iterator<ResultPoint> iterator = lastPoints.iterator();
								while (iterator.hasNext()) {
									ResultPoint resultPoint = iterator.next();
									canvas.drawCircle((int) (resultPoint.getX() * scaleX) + frameLeft,
											(int) (resultPoint.getY() * scaleY) + frameTop, 3.0F, this.paint);
								}
							}
						}

					}
				}
			}

			
			// Corner brackets: two bars per corner, each borderWidth thick and cornerLength long.
			this.paint.setColor(getResources().getColor(2131427331));
			canvas.drawRect(this.frameRect.left, this.frameRect.top, this.frameRect.left + this.borderWidth,
					this.frameRect.top + this.cornerLength, this.paint);
			canvas.drawRect(this.frameRect.left, this.frameRect.top, this.frameRect.left + this.cornerLength,
					this.frameRect.top + this.borderWidth, this.paint);

			canvas.drawRect(this.frameRect.left, this.frameRect.bottom - this.cornerLength, this.frameRect.left
					+ this.borderWidth, this.frameRect.bottom, this.paint);
			canvas.drawRect(this.frameRect.left, this.frameRect.bottom - this.borderWidth, this.frameRect.left
					+ this.cornerLength, this.frameRect.bottom, this.paint);

			canvas.drawRect(this.frameRect.right - this.borderWidth, this.frameRect.top, this.frameRect.right,
					this.frameRect.top + this.cornerLength, this.paint);
			canvas.drawRect(this.frameRect.right - this.cornerLength, this.frameRect.top, this.frameRect.right,
					this.frameRect.top + this.borderWidth, this.paint);

			canvas.drawRect(this.frameRect.right - this.borderWidth, this.frameRect.bottom - this.cornerLength,
					this.frameRect.right, this.frameRect.bottom, this.paint);
			canvas.drawRect(this.frameRect.right - this.cornerLength, this.frameRect.bottom - this.borderWidth,
					this.frameRect.right, this.frameRect.bottom, this.paint);
			// Schedules the next redraw in 80 ms, limited to the frame plus 6 px; this keeps the
			// laser moving.
			postInvalidateDelayed(80L, frameRect.left - 6, frameRect.top - 6, frameRect.right + 6,
					frameRect.bottom + 6);
		}
	}

	public void clearResultBitmap() {
		// The field is cleared before the old bitmap is recycled, and the redraw then uses the
		// no-result mask colour.
		Bitmap temp = this.resultBitmap;
		this.resultBitmap = null;
		if (temp != null) {
			temp.recycle();
		}
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		// Locks the list it reads from the field, which is the object onDraw locks before swapping
		// lists. Once more than 20 points pile up between draws, only the newest 10 are kept: at
		// 21 points the first 11 are removed.
		List<ResultPoint> points = this.possibleResultPoints;
		synchronized (points) {
			points.add(point);
			int i = points.size();
			int j = 20;
			if (i > j) {
				int k = i - 10;
				points.subList(0, k).clear();
			}
			return;
		}
	}

	@Override
	public Rect getBounds() {
		return this.frameRect;
	}
}
