/*
 * Runs camera commands on the HandlerThread that CameraThreadHolder creates and owns the single
 * Camera object there. A caller closes the shared condition, posts a message and blocks; the cases
 * that break reopen the condition, so the call completes synchronously. Any RuntimeException
 * reopens the condition, releases the camera and is rethrown on this thread.
 */
package com.MelvaLor.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;

final class CameraWorker extends Handler {

    /**
     * Weak reference to the holder's sync state; once it is gone, incoming messages are ignored.
     */
    private WeakReference<CameraSyncState> owner;
    /**
     * CameraThreadHolder.open reads this after it unblocks; null means the open failed.
     */
    Camera camera;

    CameraWorker(CameraSyncState syncState, Looper looper) {

        super(looper);
        owner = new WeakReference<CameraSyncState>(syncState);
    }

    /**
     * Clears previewing and both callbacks before release and swallows any error, then nulls
     * camera even if release threw.
     */
    private void releaseCamera()
    {
        if (camera != null) {
            try {
                owner.get().previewing = false;
                camera.setPreviewCallback(null);
                camera.setErrorCallback(null);
                camera.release();
            } catch (Exception e) {
            }
            camera = null;
        }
    }

    @Override
    public final void handleMessage(Message msg) {

        CameraSyncState state = owner.get();
        if (state == null)
            return;

        // messages that return here leave the condition closed for the caller
        try {
            switch (msg.what) {
                case CameraController.MSG_OPEN_CAMERA:
                    int[] realCameraId = new int[1];
                    // openCamera returns null instead of throwing, so a failed open simply reopens
                    // the condition with camera still null.
                    camera = Util.openCamera(msg.arg1, realCameraId, (CameraInfo) msg.obj);
                    if (camera != null) {
                        state.previewing = false;
                    }
                    break;
                case CameraController.MSG_CLOSE_CAMERA:
                    releaseCamera();
                    break;
                case CameraController.MSG_SET_PREVIEW_DISPLAY:
                    try {
                        camera.setPreviewDisplay((SurfaceHolder) msg.obj);
                    } catch (IOException ex) {
                        // Wrapped so an I/O failure takes the common path: condition opened,
                        // camera released, exception rethrown.
                        throw new RuntimeException(ex);
                    }
                    return;
                case CameraController.MSG_SET_PREVIEW_TEXTURE:
                    try {
                        // SurfaceTexture is looked up by name through ReflectionHelper; any
                        // failure is swallowed and preview gets no texture.
                        com.MelvaLor.reflection.ReflectionHelper.invokeMethod(camera,"setPreviewTexture",new Class[]{Class.forName("android.graphics.SurfaceTexture")},new Object[]{msg.obj});
                    } catch (Exception ignored) {
                    }
                    return;
                case CameraController.MSG_STRT_PREVIEW:
                    camera.startPreview();
                    state.previewing = true;
                    return;
                case 51:
                    camera.startPreview();
                    state.previewing = true;
                    break;
                case CameraController.MSG_STOP_PREVIEW:
                    state.previewing = false;
                    camera.stopPreview();
                    break;
                case CameraController.MSG_TAKE_PICTURE:
                    // Installs the PictureRequest as the preview callback; takePicture blocks on
                    // the condition it handed to that request.
                    camera.setPreviewCallback((Camera.PreviewCallback) msg.obj);
                    return;
                case CameraController.MSG_SET_PREVIEW_CALLBACK:
                    // takePicture sends null here to remove the callback after its frame; this
                    // case reopens the condition.
                    camera.setPreviewCallback((Camera.PreviewCallback) msg.obj);
                    break;
                case CameraController.MSG_SET_DISPLAYORIENTATION:
                    Util.setDisplayOrientation(camera, msg.arg1);
                    break;
                case CameraController.MSG_SET_ERROR_CALLBACK:
                    camera.setErrorCallback((Camera.ErrorCallback) msg.obj);
                    break;
                case CameraController.MSG_SET_PARAMETERS:
                    // While preview is running it is stopped around setParameters and restarted
                    // afterwards.
                    if (state.previewing) {
                        camera.stopPreview();
                    }
                    camera.setParameters((Camera.Parameters) msg.obj);
                    if (state.previewing) {
                        camera.startPreview();
                    }
                    break;
                case CameraController.MSG_GET_PARAMETERS:
                    // Handed back through the sync state; getParameters reads it after unblocking
                    // and then clears it.
                    state.parameters = camera.getParameters();
                    break;
                case CameraController.MSG_SET_PARAMS:
                    if (state.previewing)
                        camera.stopPreview();
                    camera.setParameters((Camera.Parameters) msg.obj);
                    if (state.previewing)
                        camera.startPreview();
                    return;
                case 22:
                    break;
                case CameraController.MSG_START_AUTO_FOCUS:
                    camera.autoFocus((Camera.AutoFocusCallback) msg.obj);
                    break;
                case CameraController.MSG_STOP_AUTO_FOCUS:
                    camera.cancelAutoFocus();
                    break;
                case CameraController.MSG_LOCK:
                    camera.lock();
                    break;
                case CameraController.MSG_UNLOCK:
                    camera.unlock();
                    break;
                default:
                    // Unknown codes throw, which through the catch below also releases the camera.
                    throw new RuntimeException("Invalid camera message=" + msg.what);
            }
        } catch (RuntimeException e) {
            state.condition.open();
            // Skipped for a failed close, so release is not run a second time.
            if (msg.what != CameraController.MSG_CLOSE_CAMERA) {
                releaseCamera();
            }
            throw e;
        }
        state.condition.open();
    }

}
