package com.MelvaLor.camera;

import android.hardware.Camera;
import android.os.ConditionVariable;

/**
 * Shared between a CameraThreadHolder and its worker: the condition a blocking call waits on,
 * whether the preview runs, and the parameters read back by getParameters.
 */
final class CameraSyncState {
    final ConditionVariable condition = new ConditionVariable();
    volatile boolean previewing;
    volatile Camera.Parameters parameters;
}
