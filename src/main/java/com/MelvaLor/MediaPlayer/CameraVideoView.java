/*
 * Shows a camera preview as a video player inside a FrameLayout. The preview opens only when start
 * was called, the SurfaceView is visible and a surface exists, so start, enterFullScreen and
 * surfaceCreated each retry it. pause, stop and loss of the surface release the camera. Size
 * changes from the view or from the camera refit the surface, and the new layout is posted to a
 * main-looper handler after 300 ms.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.camera.CameraController;
import com.MelvaLor.camera.Frame;
import com.MelvaLor.camera.Util;
import com.MelvaLor.utils.FileUtils;

public final class CameraVideoView extends NullVideoPlayer
  implements SurfaceHolder.Callback
{
  private CameraController camera = new CameraController();
  SurfaceView surfaceView;
  private PlayState state = PlayState.STOP;
  private FrameLayout.LayoutParams layoutParams;
  /**
   * Default view size used for fitting until setViewRect reports the real one.
   */
  private int viewWidth = 352;
  private int viewHeight = 288;
  /**
   * Null until surfaceCreated and again after surfaceDestroyed; startPreviewIfReady will not open
   * the camera without it.
   */
  private SurfaceHolder holder;
  private Handler handler;
  VideoCallback callback;

  public CameraVideoView(FrameLayout container, VideoCallback videoCallback)
  {
    this.callback = videoCallback;
    this.camera.setContext(container.getContext());
    this.camera.setListener(new CameraCallback(this));
    this.surfaceView = new SurfaceView(container.getContext());
    this.surfaceView.setWillNotDraw(false);
    // Fills the container and is centred.
    this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    container.addView(this.surfaceView, this.layoutParams);
    this.holder = this.surfaceView.getHolder();
    this.holder.addCallback(this);
    // 3 is SURFACE_TYPE_PUSH_BUFFERS.
    this.holder.setType(3);
    this.handler = new SurfaceLayoutHandler(this, Looper.getMainLooper());
  }

  @Override
  public final void setOverlay(VideoSource source) {
    // Picks front or back facing from the source URL; this call does not open the camera.
    this.camera.setFacing(Util.getCameraFacing(source.videoUrl));
  }

  @Override
  public final void start() {
    this.state = PlayState.START;
    startPreviewIfReady();
  }

  @Override
  public final void pause() {
    // Pausing releases the camera just as stop does, which fits with canPause returning false.
    stop();
  }

  @Override
  public final void stop() {
    this.state = PlayState.STOP;
    this.camera.release();
  }

  @Override
  public final void enterFullScreen() {
    PosterUtils.show(this.surfaceView);
    startPreviewIfReady();
  }

  @Override
  public final void exitFullScreen() {
    PosterUtils.hide(this.surfaceView);
  }

  @Override
  public final void onError() {
    PosterUtils.hide(this.surfaceView);
  }

  @Override
  public final Frame getFrame() {
    return this.camera.getFrame();
  }

  @Override
  public final void reset() {
    PosterUtils.hide(this.surfaceView);
  }

  @Override
  public final boolean isPlaying() {
    return this.state == PlayState.START;
  }

  @Override
  public final boolean isPrepared() {
    // A camera needs no preparation, so it reports itself prepared from the start.
    return true;
  }

  @Override
  public final boolean canPause() {
    return false;
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    StringBuilder localStringBuilder = new StringBuilder().append("surfaceDestroyed: ").append(surfaceHolder);
    // Clearing the holder keeps a later start from handing the dead surface to the camera.
    this.holder = null;
    this.camera.release();
  }

  private void startPreviewIfReady() {
    // All three conditions must hold together; for example, calling start while the view is hidden
    // stores START, and a later enterFullScreen opens the preview.
    if ((this.state == PlayState.START) && (this.surfaceView.getVisibility() == View.VISIBLE) && (this.holder != null)) {
      this.camera.setPreviewDisplay(this.holder);
      this.camera.scheduleOpen();
    }
  }

  @Override
  public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    StringBuilder localStringBuilder = new StringBuilder().append("surfaceCreated: ").append(surfaceHolder);
    this.holder = surfaceHolder;
    startPreviewIfReady();
  }

  @Override
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
  }

  @Override
  public final void setViewRect(int width, int height, int oldWidth, int oldHeight) {
    StringBuilder localStringBuilder = new StringBuilder().append("onViewSizeChanged: width/height ").append(width).append("/").append(height);
    super.setViewRect(width, height, oldWidth, oldHeight);
    this.viewWidth = width;
    this.viewHeight = height;
    // Fitting needs the camera's video size, so the surface is refitted only once the camera is
    // open; CameraCallback refits on open anyway.
    if (this.camera.isOpened())
      updateSurfaceSize();
  }

  final void updateSurfaceSize() {
    int[] arrayOfInt = FileUtils.fitSize(this.viewWidth, this.viewHeight, this.camera.getVideoHeight(), this.camera.getVideoWidth());
    // A fitted side within 5 px of the view becomes -1 (MATCH_PARENT): in a 352x288 view, a fit of
    // 350x288 turns into -1x-1 and simply fills the parent.
    if (Math.abs(this.viewWidth - arrayOfInt[0]) < 5)
      arrayOfInt[0] = -1;
    if (Math.abs(this.viewHeight - arrayOfInt[1]) < 5)
      arrayOfInt[1] = -1;
    if ((this.layoutParams.width != arrayOfInt[0]) || (this.layoutParams.height != arrayOfInt[1])) {
      StringBuilder localStringBuilder = new StringBuilder().append("SurfaceViewLayoutParams changed: video - w/h ").append(arrayOfInt[0]).append("/").append(arrayOfInt[1]).append(", view - w/h ").append(this.viewWidth).append("/").append(this.viewHeight);
      this.layoutParams.width = arrayOfInt[0];
      this.layoutParams.height = arrayOfInt[1];
      // Removing any pending message 1 before posting merges bursts of size changes, so only the
      // last layout within 300 ms is delivered.
      this.handler.removeMessages(1);
      this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 300L);
    }
  }
}
