/*
 * Runs the control bar's once-a-second refresh: each message 4 reads the current position, maps it
 * onto the 0..1000 bar and posts the next message 4.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
   final ControlBar controlBar;

   ProgressHandler(ControlBar controlBar) {
      this.controlBar = controlBar;
   }

   @Override
   public final void handleMessage(Message message) {
      if(message.what == 4) {
         this.controlBar.progress = this.controlBar.control.getCurrentPosition();
         // For example, position 30000 and duration 120000 give 30000 * 1000 / 120000 = 250. The
         // long math keeps positions above 2147483 from overflowing int.
         this.controlBar.seekBar.setProgress((int)(1L * (long)this.controlBar.progress * 1000L / (long)this.controlBar.duration));
         this.controlBar.progressHandler.sendEmptyMessageDelayed(4, 1000L);
      }

   }
}
