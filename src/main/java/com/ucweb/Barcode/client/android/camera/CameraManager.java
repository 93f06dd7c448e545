package com.ucweb.Barcode.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.ucweb.Barcode.client.android.YuvLuminanceSource;
import com.ucweb.ui.view.Boundable;

import java.io.IOException;

/**
 * Owns the camera for the barcode scanner. Preview frames are delivered one at a time: each frame
 * asked for with requestPreviewFrame is cut to the scan frame and sent to the preview handler, if
 * one is set, as a decode request; the requesting handler is then told it may ask for the next
 * frame. The preview handler is cleared after each frame, so a frame is decoded only when the
 * decoder has asked for one again.
 */
public final class CameraManager {

    /* Message ids shared with CaptureHandler and DecodeHandler. */
    private static final int MSG_NEXT_FRAME = 2131558407;
    private static final int MSG_DECODE = 2131558409;
    /* Pause between two frames, so decoding does not take the whole CPU. */
    private static final long FRAME_INTERVAL_MS = 200L;

    private final Context context;
    private Camera camera = null;
    private boolean previewing = false;
    private Boundable boundable = null;
    private Handler previewHandler = null;
    private Point previewSize = null;

    public CameraManager(Context context) {
        this.context = context;
    }

    public final void setBoundable(Boundable boundable) {
        this.boundable = boundable;
    }

    /** Opens the camera, if not yet open, and shows its preview on the given surface. */
    public final void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = size != null ? new Point(size.width, size.height) : null;
    }

    /** Starts the preview on the opened camera. */
    public final void openDriver() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public final void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        previewHandler = null;
    }

    public final void close() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Where the next frame goes to be decoded. */
    public final void setPreviewHandler(Handler handler) {
        previewHandler = handler;
    }

    /**
     * Asks for one preview frame. Once it arrives it is handed on for decoding, and the given
     * handler gets MSG_NEXT_FRAME after a short pause.
     */
    public final void requestPreviewFrame(final Handler handler) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Handler target = previewHandler;
                if (target != null && data != null) {
                    YuvLuminanceSource source = buildLuminanceSource(data);
                    if (source != null) {
                        previewHandler = null;
                        Message.obtain(target, MSG_DECODE, source).sendToTarget();
                    }
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, FRAME_INTERVAL_MS);
                }
            }
        });
    }

    /**
     * The scan frame of the view, in preview coordinates. Null until the camera and the view are
     * both known.
     */
    public final Rect getFramingRectInPreview() {
        if (boundable == null || previewSize == null) {
            return null;
        }
        Rect frame = boundable.getBounds();
        Point screen = getScreenSize();
        if (frame == null || screen == null || screen.x == 0 || screen.y == 0) {
            return null;
        }
        Rect rect = new Rect(frame.left * previewSize.x / screen.x, frame.top * previewSize.y / screen.y,
                frame.right * previewSize.x / screen.x, frame.bottom * previewSize.y / screen.y);
        // Keep the crop inside the preview, whatever the view reported.
        rect.intersect(0, 0, previewSize.x, previewSize.y);
        return rect;
    }

    private YuvLuminanceSource buildLuminanceSource(byte[] data) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            if (previewSize == null) {
                return null;
            }
            rect = new Rect(0, 0, previewSize.x, previewSize.y);
        }
        if (rect.width() <= 0 || rect.height() <= 0) {
            return null;
        }
        return new YuvLuminanceSource(data, previewSize.x, previewSize.y, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private Point getScreenSize() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return null;
        }
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }
}
