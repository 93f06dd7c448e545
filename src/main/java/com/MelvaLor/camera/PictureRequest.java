package com.MelvaLor.camera;

import android.hardware.Camera;
import android.os.ConditionVariable;

/**
 * Takes the next preview frame as the picture: the first frame is kept in data, the shutter
 * callback is told, and the waiting caller is released. Later frames are ignored.
 */
final class PictureRequest implements Camera.PreviewCallback {
    private final ConditionVariable condition;
    private final Camera.ShutterCallback shutterCallback;
    volatile byte[] data;

    PictureRequest(ConditionVariable condition, Camera.ShutterCallback shutterCallback) {
        this.condition = condition;
        this.shutterCallback = shutterCallback;
    }

    @Override
    public final void onPreviewFrame(byte[] frame, Camera camera) {
        if (this.data != null) {
            return;
        }
        this.data = frame;
        if (this.shutterCallback != null) {
            this.shutterCallback.onShutter();
        }
        this.condition.open();
    }
}
