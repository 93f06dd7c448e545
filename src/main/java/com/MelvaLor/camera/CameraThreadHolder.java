package com.MelvaLor.camera;

import android.hardware.Camera;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

/**
 * Owns a dedicated HandlerThread on which all Camera calls run. Blocking methods close the
 * condition, post a message, then wait until the worker opens the condition.
 */
public final class CameraThreadHolder {

    private CameraSyncState syncState;

    private CameraWorker worker;

    /**
     * Open a camera to use it or close it later
     *
     * @param facing     Rear or front camera
     * @param cameraInfo Receives the information of the opened camera
     * @return The holder, or null if no camera could be opened
     */
    public static CameraThreadHolder open(int facing, CameraInfo cameraInfo) {

        CameraThreadHolder holder = new CameraThreadHolder();
        // Closing before posting keeps block() from passing on a state left open by an earlier
        // call.
        holder.syncState.condition.close();
        holder.worker.obtainMessage(CameraController.MSG_OPEN_CAMERA, facing, 0, cameraInfo).sendToTarget();
        holder.syncState.condition.block();
        // Returns null when no camera was opened.
        return holder.worker.camera != null ? holder : null;
    }

    private CameraThreadHolder() {

        syncState = new CameraSyncState();
        HandlerThread thread = new HandlerThread("Camera Handler Thread");
        thread.start();
        worker = new CameraWorker(syncState, thread.getLooper());
    }

    /**
     * Close the camera and wait for completion
     */
    public final void stop() {

        syncState.condition.close();
        worker.sendEmptyMessage(CameraController.MSG_CLOSE_CAMERA);
        syncState.condition.block();
    }

    /**
     * @param holder Surface holder which to display preview image
     */
    public final void setPreviewDisplay(SurfaceHolder holder) {

        // This call does not wait. The worker returns without opening the condition for this
        // message, the texture message and the start-preview message.
        worker.obtainMessage(CameraController.MSG_SET_PREVIEW_DISPLAY, holder).sendToTarget();
    }

    /**
     * @param texture Surface texture which to display preview image
     */
    public final void setPreviewTexture(Object texture) {

        worker.obtainMessage(CameraController.MSG_SET_PREVIEW_TEXTURE, texture).sendToTarget();
    }

    public final void startPreview() {

        worker.sendEmptyMessage(CameraController.MSG_STRT_PREVIEW);
    }

    public final void stopPreview() {

        syncState.condition.close();
        worker.sendEmptyMessage(CameraController.MSG_STOP_PREVIEW);
        syncState.condition.block();
    }

    /**
     * @param shutterCallback Shutter callback
     */
    public final byte[] takePicture(Camera.ShutterCallback shutterCallback) {

        // Returns null unless the preview is running.
        if (!syncState.previewing)
            return null;

        syncState.condition.close();
        // The worker does not open the condition for this message. The request holds the
        // condition, so its frame callback can end the wait.
        PictureRequest request = new PictureRequest(syncState.condition, shutterCallback);
        worker.obtainMessage(CameraController.MSG_TAKE_PICTURE, request).sendToTarget();
        syncState.condition.block();
        syncState.condition.close();
        // Clears the preview callback and waits, so no further frames reach the request.
        worker.obtainMessage(CameraController.MSG_SET_PREVIEW_CALLBACK, null).sendToTarget();
        syncState.condition.block();
        return request.data;
    }

    /**
     * @param degrees Rotate camera image with degrees clock-wisely
     */
    public final void setDisplayOrientation(int degrees) {

        syncState.condition.close();
        worker.obtainMessage(CameraController.MSG_SET_DISPLAYORIENTATION, degrees, 0).sendToTarget();
        syncState.condition.block();
    }

    public final void setErrorCallback(Camera.ErrorCallback errorCallback) {

        syncState.condition.close();
        worker.obtainMessage(CameraController.MSG_SET_ERROR_CALLBACK, errorCallback).sendToTarget();
        syncState.condition.block();
    }

    public final void setParameters(Camera.Parameters params) {

        syncState.condition.close();
        worker.obtainMessage(CameraController.MSG_SET_PARAMETERS, params).sendToTarget();
        syncState.condition.block();
    }

    public final Camera.Parameters getParameters() {

        syncState.condition.close();
        worker.sendEmptyMessage(CameraController.MSG_GET_PARAMETERS);
        syncState.condition.block();
        // Hand-off slot, cleared so that a later call cannot read stale parameters.
        Camera.Parameters outputParameters = syncState.parameters;
        syncState.parameters = null;
        return outputParameters;
    }

}
