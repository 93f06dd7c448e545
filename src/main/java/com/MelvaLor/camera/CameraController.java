/*
 * Drives one Android camera from the main thread. Public calls post numbered messages to a
 * CameraHandler, which opens the camera through CameraThreadHolder, applies preview size, format
 * and orientation, and binds the preview surface. Opening is retried with growing delays, and
 * reconfiguration runs 300 ms after a size or rotation change, so bursts collapse into one pass.
 * setContext and setListener must be called before the first open, because the open path uses both
 * without null checks.
 */
package com.MelvaLor.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public final class CameraController {

    // Messages handled by CameraWorker
    static final int MSG_CLOSE_CAMERA = 1;
    static final int MSG_UNLOCK = 3;
    static final int MSG_LOCK = 4;
    static final int MSG_STRT_PREVIEW = 6;
    static final int MSG_STOP_PREVIEW = 7;
    static final int MSG_START_AUTO_FOCUS = 10;
    static final int MSG_STOP_AUTO_FOCUS = 11;
    static final int MSG_SET_DISPLAYORIENTATION = 13;
    static final int MSG_SET_ERROR_CALLBACK = 18;
    static final int MSG_SET_PARAMETERS = 19;
    static final int MSG_GET_PARAMETERS = 20;
    static final int MSG_SET_PARAMS = 21;
    static final int MSG_SET_PREVIEW_DISPLAY = 23;
    static final int MSG_SET_PREVIEW_CALLBACK = 24;
    static final int MSG_SET_PREVIEW_TEXTURE = 25;
    static final int MSG_OPEN_CAMERA = 50;
    static final int MSG_TAKE_PICTURE = 52;

    Context context;
    CameraEventListener listener;
    SurfaceHolder surfaceHolder;
    SurfaceTexture surfaceTexture;
    CameraThreadHolder cameraHolder;
    OrientationListener orientationListener;
    int facing;
    DisplayState displayState;
    int videoHeight;
    int videoWidth;
    private int previewWidth;
    private int previewHeight;
    /**
     * Counts open attempts after the first one; scheduleOpen resets it, and CameraHandler stops
     * retrying once it reaches 5.
     */
    int openRetries;
    final Camera.ErrorCallback errorCallback;
    CameraHandler handler;

    public CameraController() {
        this.facing = 1;
        this.displayState = new DisplayState();
        // This is only a target for Util.chooseBestPreviewSize; the real preview size is the
        // supported size that scores closest to it.
        this.previewWidth = 640;
        this.previewHeight = 480;
        this.videoHeight = -1;
        this.videoWidth = -1;
        this.openRetries = 0;
        this.errorCallback = new ErrorCallbackAdapter(this);
        this.handler = new CameraHandler(this);
    }

    /**
     * Set the application context inside which CameraController are used
     *
     * @param ctx Application context
     */
    public final void setContext(Context ctx) {

        this.context = ctx.getApplicationContext();
    }

    /**
     * Set the event listener of CameraController
     *
     * @param cameraEventListener The event listener
     */
    public final void setListener(CameraEventListener cameraEventListener) {

        this.listener = cameraEventListener;
    }

    /**
     * Change the facing, reopening the camera if it is open
     *
     * @param f Camera facing
     */
    public final void setFacing(int f) {

        // Reopens only on a real change and only while a camera is open; closeCamera clears
        // cameraHolder first, and scheduleOpen needs that, since it does nothing while
        // cameraHolder is set.
        if (this.facing != f) {
            this.facing = f;
            if (this.cameraHolder != null) {
                closeCamera();
                scheduleOpen();
            }
        }
    }

    /**
     * Set SurfaceHolder as preview display
     *
     * @param holder SurfaceHolder for preview display
     */
    public final void setPreviewDisplay(SurfaceHolder holder) {

        // CameraHandler handles message 3 on the main thread: it stores the holder and, if a
        // camera is open, restarts preview on it; passing null leaves preview stopped.
        this.handler.obtainMessage(3, holder).sendToTarget();
    }

    /**
     * Schedule a run to open camera at first available moment
     */
    public final void scheduleOpen() {

        // Does nothing while a camera is open. Otherwise it resets the retry count and replaces
        // any pending open with one attempt 100 ms later, so repeated calls produce a single
        // attempt.
        if (this.cameraHolder == null) {
            this.openRetries = 0;
            this.handler.removeMessages(1);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 100L);
        }
    }

    /**
     * Close the camera, and release all references
     */
    public final void release() {

        // Also drops both surfaces, so after a later open message 2 will not start preview until a
        // new surface is set.
        closeCamera();
        this.surfaceHolder = null;
        this.surfaceTexture = null;
    }

    /**
     * Get the current video height
     */
    public final int getVideoHeight() {

        return this.videoHeight;
    }

    /**
     * Get the current video width
     */
    public final int getVideoWidth() {

        return this.videoWidth;
    }

    /**
     * Get current camera frame data
     *
     * @return Frame data
     */
    public final Frame getFrame() {

        if (this.cameraHolder != null) {
            // Blocks until the camera thread hands back one preview frame; takePicture returns
            // null when preview is not running.
            byte[] shot = this.cameraHolder.takePicture(Util.createShutterCallback());
            if (shot != null) {
                int width, height;
                // In portrait the Frame reports width and height swapped, so a 640x480 preview is
                // described as 480x640.
                if (this.displayState.isPortrait()) {
                    width = this.displayState.previewSize.height;
                    height = this.displayState.previewSize.width;
                } else {
                    width = this.displayState.previewSize.width;
                    height = this.displayState.previewSize.height;
                }
                return new Frame(ImageFormat.NV21, this.displayState.facing[1], this.displayState.rotation, width, height, shot);
            }
        }
        return null;
    }

    /**
     * See if a Camera instance is open
     */
    public final boolean isOpened() {

        return this.cameraHolder != null;
    }

    /**
     * Stops preview synchronously, then debounces message 2 so that the full configuration is
     * applied 300 ms after the last call.
     */
    final void updateParameters() {

        if (this.cameraHolder != null) {
            this.cameraHolder.stopPreview();
            this.handler.removeMessages(2);
            this.handler.sendEmptyMessageDelayed(2, 300L);
        }
    }

    final void closeCamera() {

        // Cancels pending open, reconfigure and surface messages first, so none of them acts after
        // the camera is gone.
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.handler.removeMessages(4);
        if (this.cameraHolder != null) {
            this.orientationListener.disable();
            this.cameraHolder.stop();
            this.cameraHolder = null;
        }
    }

    boolean updateVideoSize(boolean notify) {

        if (this.cameraHolder == null)
            return false;

        // Clamped to at least 1, because chooseBestPreviewSize skips its scan when a target is 0.
        if (this.previewWidth <= 0) {
            this.previewWidth = 1;
        }

        if (this.previewHeight <= 0) {
            this.previewHeight = 1;
        }

        Camera.Parameters params = this.cameraHolder.getParameters();
        this.displayState.previewSize = Util.chooseBestPreviewSize(params, this.previewWidth, this.previewHeight);
        int outWidth, outHeight;
        if (this.displayState.isPortrait()) {
            outWidth = this.displayState.previewSize.height;
            outHeight = this.displayState.previewSize.width;
        } else {
            outWidth = this.displayState.previewSize.width;
            outHeight = this.displayState.previewSize.height;
        }
        // Sizes are stored crosswise. At rotation 90 a 640x480 preview gives outWidth 480 and
        // outHeight 640, so videoHeight=480 and videoWidth=640. At rotation 0 it gives
        // videoHeight=640 and videoWidth=480, and CameraHandler message 2 undoes this swap.
        if (outWidth != this.videoHeight || outHeight != this.videoWidth) {
            this.videoHeight = outWidth;
            this.videoWidth = outHeight;
            updateParameters();
            // The open path passes false because it calls onOpened right afterwards.
            if (notify) {
                this.listener.onVideoSizeChanged(this);
            }
            return true;
        }
        return false;
    }

}
