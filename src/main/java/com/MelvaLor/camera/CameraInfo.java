package com.MelvaLor.camera;

/**
 * What is known about the opened camera: its id, its sensor orientation in degrees, and its
 * facing (Camera.CameraInfo.CAMERA_FACING_BACK 0 or FRONT 1) as read [0] and as used [1].
 */
class CameraInfo {
    int cameraId;
    int orientation;
    int[] facing = new int[2];

    /** Back facing for both entries, for a camera whose facing cannot be read. */
    static void fillDefaultFacing(int[] facing) {
        facing[0] = 0;
        facing[1] = 0;
    }
}
