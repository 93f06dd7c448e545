/*
 * Turns user drags on the control bar's seek bar into a seek: drags update ControlBar.progress,
 * and releasing the bar seeks the bound PlaybackControl there.
 */
package com.MelvaLor.MediaPlayer;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {
   final ControlBar controlBar;

   SeekListener(ControlBar controlBar) {
      this.controlBar = controlBar;
   }

   @Override
   public final void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
      // ProgressHandler's setProgress calls also fire this callback, with fromUser false, and are
      // ignored. For example, duration 120000 and value 250 give progress 30000.
      if(fromUser) {
         // Scale the 0..1000 bar value to a position within the duration
         this.controlBar.progress = (int)(1L * (long)this.controlBar.duration * (long)value / 1000L);
         this.controlBar.seekBar.setProgress(value);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public final void onStopTrackingTouch(SeekBar bar) {
      // Seeks once, when the drag ends, to the last progress value stored.
      this.controlBar.control.seekTo(this.controlBar.progress);
   }
}
