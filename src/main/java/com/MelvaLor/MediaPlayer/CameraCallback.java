/*
 * Relays camera events to the owning CameraVideoView. Opening is handled as a size change, which
 * reports the camera's dimensions to the view's callback and then refits the surface; errors reach
 * the callback's onError.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.CameraController;
import com.MelvaLor.camera.CameraEventListener;

final class CameraCallback
  implements CameraEventListener
{
  final CameraVideoView owner;

  CameraCallback(CameraVideoView videoView)
  {
    this.owner = videoView;
  }

  @Override
  public final void onOpened(CameraController camera) {
    onVideoSizeChanged(camera);
  }

  @Override
  public final void onVideoSizeChanged(CameraController camera) {
    this.owner.callback.onVideoSizeChanged(0, camera.getVideoHeight(), camera.getVideoWidth());
    this.owner.updateSurfaceSize();
  }

  @Override
  public final void onError(int errorCode) {
    StringBuilder localStringBuilder = new StringBuilder().append("camera error, code: ").append(errorCode);
    this.owner.callback.onError();
  }
}
