/*
 * Callbacks from CameraController for error codes, a completed open and preview size changes.
 */
package com.MelvaLor.camera;

public interface CameraEventListener {

    public void onError(int error);

    public void onOpened(CameraController controller);

    public void onVideoSizeChanged(CameraController controller);

}
