/*
 * Main-thread state machine behind CameraController, keyed on message numbers 1 to 4. Message 1
 * opens the camera with retries, 2 applies the full preview configuration, and 3 and 4 replace the
 * preview surface holder or texture. It reaches the controller through a weak reference and reads
 * and writes its package fields directly. The camera work itself is forwarded to
 * CameraThreadHolder, whose stopPreview, getParameters and setParameters block until the camera
 * thread has finished.
 */
package com.MelvaLor.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.MelvaLor.device.DeviceOrientation;

import java.lang.ref.WeakReference;

final class CameraHandler extends Handler {

    /**
     * Weak, so pending messages do not keep a dropped controller alive; messages that arrive after
     * it is collected are ignored.
     */
    WeakReference<CameraController> owner;

    public CameraHandler(CameraController controller) {

        super(Looper.getMainLooper());
        owner = new WeakReference<CameraController>(controller);
    }

    @Override
    public final void handleMessage(Message msg) {

        CameraController o = owner.get();
        if (o != null) {
            switch (msg.what) {
                case 1:
                    if (o.cameraHolder == null) {
                        // Asserts that a context was set; without setContext this throws
                        // AssertionError instead of attempting an open.
                        Util.check(o.cameraHolder == null && o.context != null);
                        if (o.cameraHolder == null && o.context != null) {
                            o.cameraHolder = CameraThreadHolder.open(o.facing, o.displayState);
                            if (o.cameraHolder != null) {
                                // The rotation comes from the device rotation plus the facing and
                                // sensor orientation that open has just stored in displayState.
                                o.displayState.rotation = Util.getDisplayRotation(DeviceOrientation.getRotation(o.context), o.displayState.facing[0], o.displayState.orientation);
                                if (o.orientationListener == null) {
                                    o.orientationListener = new OrientationListener(o, o.context);
                                }
                                o.orientationListener.enable();
                                // Resetting to -1 makes updateVideoSize see a change, so it
                                // schedules message 2 for the new camera.
                                o.videoHeight = -1;
                                o.videoWidth = -1;
                                o.cameraHolder.stopPreview();
                                o.updateVideoSize(false);
                                o.listener.onOpened(o);
                            }
                        }
                        // retry a few times with a growing delay
                        if (o.cameraHolder == null && ++o.openRetries < 5) {
                            // Retries wait openRetries*200 ms, that is 200, 400, 600 and 800 ms,
                            // for at most five attempts counting the first one from scheduleOpen.
                            o.handler.sendMessageDelayed(o.handler.obtainMessage(1), o.openRetries * 100 * 2);
                        }
                    }
                    break;
                case 2:
                    // Needs an open camera and either a surface holder or a surface texture.
                    if (o.cameraHolder != null && (o.surfaceHolder != null || o.surfaceTexture != null)) {
                        Camera.Parameters params = o.cameraHolder.getParameters();
                        // Both values must already be set by updateVideoSize; -1 means no size has
                        // been computed for this camera.
                        Util.check(o.videoHeight != -1 && o.videoWidth != -1);
                        if (o.displayState.isPortrait()) {
                            // In portrait videoWidth holds the camera-side width, and in landscape
                            // videoHeight does, so the preview size goes back to the camera's own
                            // orientation.
                            params.setPreviewSize(o.videoWidth, o.videoHeight);
                        } else {
                            params.setPreviewSize(o.videoHeight, o.videoWidth);
                        }
                        params.setPreviewFormat(ImageFormat.NV21);
                        o.cameraHolder.setParameters(params);
                        o.cameraHolder.setDisplayOrientation(o.displayState.rotation);
                        o.cameraHolder.setErrorCallback(o.errorCallback);
                        // Preview is stopped before the surface is attached, and a holder wins
                        // over a texture when both are set.
                        o.cameraHolder.stopPreview();
                        if (o.surfaceHolder != null || o.surfaceTexture != null) {
                            if (o.surfaceHolder != null) {
                                o.cameraHolder.setPreviewDisplay(o.surfaceHolder);
                            } else if (o.surfaceTexture != null) {
                                o.cameraHolder.setPreviewTexture(o.surfaceTexture);
                            }
                            o.cameraHolder.startPreview();
                        }
                    }
                    break;
                case 3:
                    // A null holder leaves preview stopped while the camera stays open.
                    o.surfaceHolder = (SurfaceHolder) msg.obj;
                    if (o.cameraHolder != null) {
                        o.cameraHolder.stopPreview();
                        if (o.surfaceHolder != null) {
                            o.cameraHolder.setPreviewDisplay(o.surfaceHolder);
                            o.cameraHolder.startPreview();
                        }
                    }
                    break;
                case 4:
                    // Works like message 3 but for a SurfaceTexture; surfaceHolder is left
                    // unchanged, and message 2 still prefers it if set.
                    o.surfaceTexture = (SurfaceTexture) msg.obj;
                    if (o.cameraHolder != null) {
                        o.cameraHolder.stopPreview();
                        if (o.surfaceTexture != null) {
                            o.cameraHolder.setPreviewTexture(o.surfaceTexture);
                            o.cameraHolder.startPreview();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
