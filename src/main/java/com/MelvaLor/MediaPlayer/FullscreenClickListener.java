/*
 * Toggles fullscreen from the bar's button: reads ControlBar.fullscreen, which only onEvent
 * updates, and asks the bound PlaybackControl to exit or enter.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

final class FullscreenClickListener implements View.OnClickListener {
   final ControlBar controlBar;

   FullscreenClickListener(ControlBar controlBar) {
      this.controlBar = controlBar;
   }

   @Override
   public final void onClick(View view) {
      if(this.controlBar.fullscreen) {
         this.controlBar.control.exitFullscreen();
      } else {
         this.controlBar.control.enterFullscreen();
      }

   }
}
