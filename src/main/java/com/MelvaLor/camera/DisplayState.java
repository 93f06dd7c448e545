/*
 * Adds the chosen preview size and display rotation; 90 or 270 degrees means portrait.
 */
package com.MelvaLor.camera;

import android.hardware.Camera;

final class DisplayState extends CameraInfo {

    Camera.Size previewSize;
    int rotation;

    final boolean isPortrait() {

        return this.rotation == 90 || this.rotation == 270;
    }

}
