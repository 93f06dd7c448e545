/*
 * Watches device orientation while a camera is open. When the computed display rotation changes,
 * it stores the new value, refreshes the video size with notification and reschedules preview
 * reconfiguration.
 */
package com.MelvaLor.camera;

import android.content.Context;
import android.view.OrientationEventListener;

import com.MelvaLor.device.DeviceOrientation;

final class OrientationListener extends OrientationEventListener {

    final CameraController owner;

    public OrientationListener(CameraController controller, Context ctx) {

        super(ctx);
        this.owner = controller;
    }

    @Override
    public final void onOrientationChanged(int orientation) {

        if (orientation != ORIENTATION_UNKNOWN && this.owner.cameraHolder != null) {
            int rotation = Util.getDisplayRotation(DeviceOrientation.getRotation(this.owner.context), this.owner.displayState.facing[0], this.owner.displayState.orientation);
            // Compared with the stored rotation so that only real changes trigger the delayed
            // reconfigure, not every sensor event.
            if (rotation != this.owner.displayState.rotation) {
                this.owner.displayState.rotation = rotation;
                this.owner.updateVideoSize(true);
                this.owner.updateParameters();
            }
        }
    }

}
