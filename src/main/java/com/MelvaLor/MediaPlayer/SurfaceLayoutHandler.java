package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Applies the camera view's new surface size (message 1) on the looper it is given. The size was
 * already written into the surface's layout params, so a new layout pass takes it up.
 */
final class SurfaceLayoutHandler extends Handler
{
  private final CameraVideoView owner;

  SurfaceLayoutHandler(CameraVideoView videoView, Looper looper)
  {
    super(looper);
    this.owner = videoView;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 1)
      this.owner.surfaceView.requestLayout();
  }
}
