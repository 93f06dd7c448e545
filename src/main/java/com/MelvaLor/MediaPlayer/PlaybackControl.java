/*
 * Operations a control bar needs from the playback side: play state, position, duration, seeking
 * and fullscreen changes.
 */
package com.MelvaLor.MediaPlayer;

public interface PlaybackControl {
   void enterFullscreen();

   void exitFullscreen();

   int getCurrentPosition();

   int getDuration();

   boolean isPlaying();

   void pause();

   void seekTo(int position);

   void start();
}
