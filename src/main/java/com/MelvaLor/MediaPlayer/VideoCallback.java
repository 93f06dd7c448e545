package com.MelvaLor.MediaPlayer;

/**
 * What a page video's player reports back to its wrapper, which passes it on to the page.
 */
interface VideoCallback
{
  void onCompletion();

  void onError();

  /** The video's duration and size; a camera stream reports duration 0. */
  void onVideoSizeChanged(int duration, int width, int height);

  void onBufferingUpdate(int percent);
}
