package com.MelvaLor.camera;

import android.hardware.Camera;

/**
 * Shutter callback of a picture taken from the preview; no sound or action goes with it.
 */
final class ShutterCallbackImpl implements Camera.ShutterCallback {
    @Override
    public final void onShutter() {
    }
}
