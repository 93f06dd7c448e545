/*
 * Toggles playback from the play button: asks the bound PlaybackControl whether it is playing,
 * then pauses or starts it; the label changes only when PLAY or PAUSE reaches ControlBar.onEvent.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
   final ControlBar controlBar;

   PlayClickListener(ControlBar controlBar) {
      this.controlBar = controlBar;
   }

   @Override
   public final void onClick(View view) {
      if(this.controlBar.control.isPlaying()) {
         this.controlBar.control.pause();
      } else {
         this.controlBar.control.start();
      }

   }
}
