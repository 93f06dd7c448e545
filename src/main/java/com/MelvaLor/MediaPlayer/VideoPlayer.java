package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.Frame;

/**
 * Contract for a player implementation: playback control, surface and full-screen handling, and
 * queries for prepared, playing and buffering state.
 */
public abstract interface VideoPlayer
{
  public abstract void reset();

  public abstract void setOverlay(VideoSource paramVideoSource);

  public abstract void start();

  public abstract void pause();

  public abstract void seekTo(int paramInt);

  public abstract boolean isPlaying();

  public abstract void stop();

  public abstract void setEventListener(PlayerEvent paramPlayerEvent);

  public abstract void enterFullScreen();

  public abstract void exitFullScreen();

  public abstract void onError();

  public abstract Frame getFrame();

  public abstract void resetSurface();

  public abstract boolean isPrepared();

  public abstract boolean canPause();

  public abstract boolean isBuffering();

  public abstract void prepareAsync();

  public abstract void onPauseHost();

  public abstract void onResumeHost();

  public abstract void onBackground();

  public abstract int getVideoWidth();

  public abstract int getVideoHeight();

  public abstract void setVolume(int paramInt);

  public abstract void setViewRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
