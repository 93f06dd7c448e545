/*
 * The two playback states; CameraVideoView treats START as playing.
 */
package com.MelvaLor.MediaPlayer;

enum PlayState
{
  STOP, START;
}
