/*
 * Builds a native playback bar with a play/pause button, a 0..1000 seek bar and a fullscreen
 * button, and routes their input to a PlaybackControl through PlayClickListener, SeekListener and
 * FullscreenClickListener. Those helpers read and write the bar's package-private fields directly,
 * so progress, duration and fullscreen are state shared between them. Player state comes back
 * through onEvent: PLAY and PAUSE relabel the button and start or stop ProgressHandler's
 * one-second refresh, while ONPREPARED reads the duration. setControl must run before any button
 * is used or ONPREPARED arrives, because those paths dereference control.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public final class ControlBar implements PlayerControl {
   PlaybackControl control = null;
   private Context context = null;
   /**
    * Stays 1 until ONPREPARED stores the real duration, so the bar-scaling divisions have a
    * non-zero divisor before then.
    */
   int duration = 1;
   private final int fullscreenId = 2;
   /**
    * Changed only by ENTERFULLSCREEN and EXITFULLSCREEN events, not by the button;
    * FullscreenClickListener reads it to choose whether to enter or exit.
    */
   boolean fullscreen;
   Button fullscreenButton;
   private View.OnClickListener fullscreenClickListener;
   Handler progressHandler;
   private final int progressMessage = 4;
   /**
    * ProgressHandler writes the player's position here each second, and SeekListener writes the
    * dragged target, which onStopTrackingTouch then seeks to.
    */
   int progress;
   private final int seekId = 3;
   private final int seekMax = 1000;
   SeekBar seekBar;
   private SeekBar.OnSeekBarChangeListener seekBarListener;
   private final int seekScale = 1000;
   private final int playId = 1;
   Button playButton;
   private View.OnClickListener playClickListener = new PlayClickListener(this);

   public ControlBar(Context context) {
      this.fullscreenClickListener = new FullscreenClickListener(this);
      this.seekBarListener = new SeekListener(this);
      this.progressHandler = new ProgressHandler(this);
      this.context = context;
      // The ids and the maximum passed below (1, 3, 2 and 1000) equal playId, seekId, fullscreenId
      // and seekMax.
      this.playButton = new Button(context);
      this.playButton.setOnClickListener(this.playClickListener);
      this.playButton.setText("play");
      this.playButton.setId(1);
      this.seekBar = new SeekBar(context);
      this.seekBar.setMax(1000);
      this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
      this.seekBar.setId(3);
      this.fullscreenButton = new Button(context);
      this.fullscreenButton.setText("全屏切换");
      this.fullscreenButton.setOnClickListener(this.fullscreenClickListener);
      this.fullscreenButton.setId(2);
   }

   @Override
   public final void attachTo(View view) {
      // A null or non-ViewGroup view adds nothing. A view can have only one parent, so a second
      // attachTo on the same bar throws from addView.
      if(view != null && view instanceof ViewGroup) {
         RelativeLayout layout = new RelativeLayout(this.context);
         // Rules 12 and 9 pin the play button to the bottom-left of the
         // parent.
         android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         params.addRule(12);
         params.addRule(9);
         layout.addView(this.playButton, params);
         // Rules 12 and 11 put the fullscreen button at the bottom-right of the parent.
         params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         params.addRule(12);
         params.addRule(11);
         layout.addView(this.fullscreenButton, params);
         // Rule 10 stretches the seek bar across the top.
         params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         params.addRule(10);
         layout.addView(this.seekBar, params);
         ((ViewGroup)view).addView(layout);
      }

   }

   @Override
   public final PlaybackControl getControl() {
      return this.control;
   }

   @Override
   public final boolean isAvailable() {
      return true;
   }

   @Override
   public final void onEvent(PlayerEvent2 event, Object data) {
      switch(event) {
      case PLAY:
         this.playButton.setText("pause");
         // Starts the refresh loop: ProgressHandler re-posts message 4 every second until PAUSE
         // removes it.
         this.progressHandler.sendEmptyMessageDelayed(4, 1000L);
         break;
      case PAUSE:
         this.playButton.setText("play");
         this.progressHandler.removeMessages(4);
         break;
      case ENTERFULLSCREEN:
         this.fullscreen = true;
         break;
      case EXITFULLSCREEN:
         this.fullscreen = false;
         break;
      case ONPREPARED:
         // Needs control to be set; the stored duration then scales both ProgressHandler's and
         // SeekListener's conversions.
         this.duration = this.control.getDuration();
         break;
      default:
         break;
      }

   }

   @Override
   public final void setControl(PlaybackControl control) {
      this.control = control;
   }
}
