/*
 * Maps PlaybackControl calls onto the owning wrapper. Each action first passes its own code to the
 * player's setVolume (1 start, 2 pause, 3 seek, 4 enter and 5 exit fullscreen). It then either
 * notifies the webkit proxy (play, seek) or runs the wrapper's own pause or fullscreen handling.
 */
package com.MelvaLor.MediaPlayer;

final class MediaControlBridge
  implements PlaybackControl
{
  private VideoViewWrapperImpl owner;

  MediaControlBridge(VideoViewWrapperImpl paramVideoViewWrapperImpl)
  {
    this.owner = paramVideoViewWrapperImpl;
  }

  @Override
  public final void start() {
    this.owner.player.setVolume(1);
    this.owner.proxy.notifyPlay();
  }

  @Override
  public final void pause() {
    this.owner.player.setVolume(2);
    this.owner.notifyPaused();
  }

  @Override
  public final int getCurrentPosition() {
    return this.owner.player.getVideoWidth();
  }

  @Override
  public final int getDuration() {
    return this.owner.player.getVideoHeight();
  }

  @Override
  public final void seekTo(int paramInt) {
    this.owner.player.setVolume(3);
    this.owner.proxy.notifySeek(paramInt);
  }

  @Override
  public final boolean isPlaying() {
    return this.owner.player.isPlaying();
  }

  @Override
  public final void enterFullscreen() {
    this.owner.player.setVolume(4);
    this.owner.enterFullScreen();
  }

  @Override
  public final void exitFullscreen() {
    this.owner.player.setVolume(5);
    this.owner.exitFullScreen();
  }
}
