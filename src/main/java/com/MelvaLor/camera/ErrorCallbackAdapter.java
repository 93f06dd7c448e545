/*
 * Routes camera errors to CameraController: code 100 closes the camera directly, and every other
 * code goes to the listener's onError.
 */
package com.MelvaLor.camera;

import android.hardware.Camera;

final class ErrorCallbackAdapter implements Camera.ErrorCallback {

    final CameraController owner;

    ErrorCallbackAdapter(CameraController controller) {

        this.owner = controller;
    }

    @Override
    public final void onError(int error, Camera camera) {

        if (error == 100) {
            this.owner.closeCamera();
        } else {
            this.owner.listener.onError(error);
        }
    }

}
