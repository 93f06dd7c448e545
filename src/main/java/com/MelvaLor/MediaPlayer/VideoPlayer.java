/*
 * Contract for a video player: playback commands, seeking, full-screen switching, host lifecycle
 * notifications (pause, resume, background), surface and view-rectangle updates, and queries for
 * state and video size. Implementations receive events through setEventListener and a VideoSource
 * through setOverlay; NullVideoPlayer implements every method as a no-op or a fixed answer.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.Frame;

public abstract interface VideoPlayer
{
  public abstract void reset();

  public abstract void setOverlay(VideoSource source);

  public abstract void start();

  public abstract void pause();

  public abstract void seekTo(int position);

  public abstract boolean isPlaying();

  public abstract void stop();

  public abstract void setEventListener(PlayerEvent eventListener);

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

  public abstract void setVolume(int volume);

  public abstract void setViewRect(int width, int height, int oldWidth, int oldHeight);
}
