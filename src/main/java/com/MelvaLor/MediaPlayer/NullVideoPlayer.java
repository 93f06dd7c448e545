/*
 * Null-object VideoPlayer: every command is an empty method and every query returns a fixed
 * answer, so a caller can hold a player reference with no real playback behind it.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.camera.Frame;

public class NullVideoPlayer implements VideoPlayer {

  @Override
  public void setOverlay(VideoSource source) {
  }

  @Override
  public void start() {
  }

  @Override
  public void pause() {
  }

  @Override
  public void seekTo(int position) {
  }

  @Override
  public boolean isPlaying() {
    return false;
  }

  @Override
  public void stop() {
  }

  @Override
  public void setEventListener(PlayerEvent eventListener) {
  }

  /**
   * No frame is ever produced, so callers of getFrame must cope with null.
   */
  @Override
  public Frame getFrame() {
    return null;
  }

  @Override
  public void reset() {
  }

  @Override
  public void resetSurface() {
  }

  @Override
  public void enterFullScreen() {
  }

  @Override
  public void onError() {
  }

  @Override
  public void exitFullScreen() {
  }

  @Override
  public boolean isPrepared() {
    return false;
  }

  /**
   * Pausing is reported as allowed although nothing plays, so a caller that checks canPause before
   * calling pause just reaches a no-op.
   */
  @Override
  public boolean canPause() {
    return true;
  }

  @Override
  public void onPauseHost() {
  }

  @Override
  public void onResumeHost() {
  }

  @Override
  public int getVideoWidth() {
    // Zero width and height describe an empty video; any aspect-ratio calculation on these must
    // guard against division by zero.
    return 0;
  }

  @Override
  public int getVideoHeight() {
    return 0;
  }

  @Override
  public void setVolume(int volume) {
  }

  @Override
  public void onBackground() {
  }

  @Override
  public void setViewRect(int width, int height, int oldWidth, int oldHeight) {
  }

  @Override
  public void prepareAsync() {
  }

  @Override
  public boolean isBuffering() {
    return false;
  }
}
