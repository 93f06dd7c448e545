package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.CameraController;
import com.MelvaLor.camera.CameraEventListener;

/**
 * Forwards camera events. Opening is treated as a preview size change.
 */
final class CameraCallback
  implements CameraEventListener
{
  final CameraVideoView owner;

  CameraCallback(CameraVideoView paramCameraVideoView)
  {
    this.owner = paramCameraVideoView;
  }

  @Override
  public final void onOpened(CameraController paramCameraController) {
    onVideoSizeChanged(paramCameraController);
  }

  @Override
  public final void onVideoSizeChanged(CameraController paramCameraController) {
    // Reports the size first, then refits the surface to it.
    this.owner.callback.onVideoSizeChanged(0, paramCameraController.getVideoHeight(), paramCameraController.getVideoWidth());
    this.owner.updateSurfaceSize();
  }

  @Override
  public final void onError(int paramInt) {
    // The camera error code is not passed on; only a plain error is reported.
    StringBuilder localStringBuilder = new StringBuilder().append("camera error, code: ").append(paramInt);
    this.owner.callback.onError();
  }
}
