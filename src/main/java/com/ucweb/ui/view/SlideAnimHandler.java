/*
 * Plays a horizontal slide between two levels of a TreeListView through a bitmap twice the view's
 * width. Callers set direction, call prepareBuffer and then renderToBuffer to draw the outgoing
 * level into one half, change the list, and then call startAnimation. The first message draws the
 * incoming content into the other half. Each message then derives the offset from elapsed time
 * over 200 ms, reposts itself every 5 ms and invalidates the view, whose drawBuffer paints the
 * bitmap shifted by that offset. When the slide ends, the handler returns to idle and releases the
 * bitmap.
 */
package com.ucweb.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.ucweb.util.BitmapUtil;

final class SlideAnimHandler extends Handler {
    final TreeListView treeView;
    /**
     * 0 means idle, 1 slides leftward toward the right half, and 2 slides rightward toward the
     * left half.
     */
    int direction = 0;
    private Bitmap buffer = null;
    private Canvas bufferCanvas = null;
    private float frameIndex = 0.0f;
    private float offset = 0.0f;
    /**
     * Records whether the incoming content is already in the buffer for this run, so it is drawn
     * only once.
     */
    private boolean frameDrawn = false;
    private long startTime = 0;

    private SlideAnimHandler(TreeListView treeListView) {
        treeView = treeListView;
    }

    SlideAnimHandler(TreeListView treeListView, byte dummy) {
        this(treeListView);
    }

    public final void drawBuffer(Canvas canvas) {
        if (buffer != null) {
            // Shifting the bitmap left by offset shows the window starting at x = offset. Offset 0
            // shows the left half and offset equal to the width shows the right half.
            canvas.drawBitmap(buffer, -offset, 0.0f, null);
            String message = "drawBitmap = mXOffset " + offset;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        Paint paint;
        String message = "HandleMessage = " + frameIndex + " offset = " + offset;
        // In direction 1 the incoming content goes into the right half; in direction 2 it goes
        // into the left half, opposite to where renderToBuffer put the outgoing frame.
        if (!frameDrawn) {
            paint = new Paint();
            paint.setColor(Color.BLACK);
            switch (direction) {
                case 1:
                    bufferCanvas.save();
                    bufferCanvas.translate((float) treeView.getWidth(), 0.0f);
                    treeView.drawContent(bufferCanvas);
                    bufferCanvas.restore();
                    break;
                case 2:
                    treeView.drawContent(bufferCanvas);
                    break;
            }
            frameDrawn = true;
        }
        switch (direction) {
            case 1:
                // The calculation uses long arithmetic and truncates. For example, width 480 and
                // 100 ms elapsed give 480*100/200 = 240, halfway through.
                offset = treeView.getWidth() * (System.currentTimeMillis() - startTime) / 200L;
                if (offset < ((float) treeView.getWidth())) {
                    scheduleNext();
                    frameIndex += 1.0f;
                } else {
                    // Resetting frameDrawn lets the next run redraw its content. Nulling the
                    // buffer after recycling it stops drawBuffer from painting, and the invalidate
                    // below then shows the plain list.
                    direction = 0;
                    frameDrawn = false;
                    buffer.recycle();
                    buffer = null;
                    startTime = 0;
                }
                treeView.invalidate();
                return;
            case 2:
                // Runs the same timing in reverse. For example, width 480 at 50 ms gives 480 - 120
                // = 360.
                offset = treeView.getWidth() - treeView.getWidth() * (System.currentTimeMillis() - startTime) / 200L;
                if (offset > 0.0f) {
                    scheduleNext();
                    frameIndex += 1.0f;
                } else {
                    direction = 0;
                    frameDrawn = false;
                    buffer.recycle();
                    buffer = null;
                    startTime = 0;
                }
                treeView.invalidate();
                return;
            default:
                return;
        }
    }

    public final void prepareBuffer() {
        frameIndex = 0.0f;
        // The buffer is double width so that both levels fit side by side; the view must already
        // have its size.
        buffer = BitmapUtil.createBitmapWithDensity(treeView.getWidth() *
                        2, treeView.getHeight(),
                Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);
    }

    public final void renderToBuffer() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        switch (direction) {
            case 1:
                // Direction 1 keeps the outgoing frame in the left half, and direction 2 puts it
                // in the right half.
                treeView.draw(bufferCanvas);
                break;
            case 2:
                bufferCanvas.save();
                bufferCanvas.translate((float) treeView.getWidth(), 0.0f);
                treeView.draw(bufferCanvas);
                bufferCanvas.restore();
                break;
        }
    }

    public final void startAnimation() {
        // The start time anchors every offset, so it must be set before the first message runs.
        startTime = System.currentTimeMillis();
        scheduleNext();
    }

    private void scheduleNext() {
        TreeListView.class.getSimpleName();
        // Posts after 5 ms, which sets the frame pace; the position itself comes from the clock,
        // not from a count of frames.
        sendEmptyMessageDelayed(0, 5);
    }
}
