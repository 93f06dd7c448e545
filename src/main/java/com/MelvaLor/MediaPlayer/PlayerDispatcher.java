/*
 * Holds one PlayerControl made by a PlayerFactory and turns playback callbacks into PlayerEvent2
 * notifications through onEvent, passing any argument as the event data. Methods other than
 * getPlayer check for a null player first. A dispatcher built from a null factory, or whose
 * factory returned null, therefore ignores calls and reports isPlayable false.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Bundle;
import android.view.View;

public final class PlayerDispatcher {
   private PlayerControl player = null;

   /**
    * Same as the two-argument constructor with flag false; create itself returns null when the
    * factory lacks a context or provider.
    */
   public PlayerDispatcher(PlayerFactory factory) {
      if(factory != null) {
         this.player = factory.create(false);
      }

   }

   /**
    * The flag reaches videoProvider.createMediaPlayer only when the factory does not choose the
    * built-in ControlBar.
    */
   public PlayerDispatcher(PlayerFactory factory, boolean flag) {
      if(factory != null) {
         this.player = factory.create(flag);
      }

   }

   public final void attachView(View view) {
      if(this.player != null) {
         this.player.attachTo(view);
      }

   }

   public final void clearPlayer() {
      if(this.player != null) {
         PlayerControl current = this.player;
      }
   }

   public final void enterFullscreen() {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.ENTERFULLSCREEN, (Object)null);
      }

   }

   public final void exitFullscreen() {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.EXITFULLSCREEN, (Object)null);
      }

   }

   public final PlayerControl getPlayer() {
      return this.player;
   }

   public final boolean isPlayable() {
      // False without a player; otherwise whatever the player reports, which for ControlBar is
      // always true.
      return this.player != null?this.player.isAvailable():false;
   }

   public final void onBufferingPercent(int percent) {
      if(this.player != null) {
         // The percent is boxed as an Integer for the event data.
         this.player.onEvent(PlayerEvent2.BUFFERING_PERCENT, Integer.valueOf(percent));
      }

   }

   public final void onCompletion() {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.ONCOMPLETION, (Object)null);
      }

   }

   public final void onDestroy() {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.ONDESTROY, (Object)null);
      }

   }

   public final void onDuration(int duration) {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.ONDURATION, Integer.valueOf(duration));
      }

   }

   public final void onError(int code) {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.ONERROR, Integer.valueOf(code));
      }

   }

   public final void onInfo(int what, int extra) {
      if(this.player != null) {
         // Packs both codes into one array: index 0 holds what, index 1 holds extra.
         int[] info = new int[]{what, extra};
         this.player.onEvent(PlayerEvent2.ONINFO, info);
      }

   }

   public final void onLoad(VideoSource source) {
      if(this.player != null) {
         // The Bundle carries the keys pageUrl, title and videoUrl. The title comes from getTitle,
         // so it falls back to the video URL when the page has none. A non-null source is needed
         // whenever a player exists.
         Bundle bundle = new Bundle();
         bundle.putString("pageUrl", source.pageUrl);
         bundle.putString("title", source.getTitle());
         bundle.putString("videoUrl", source.videoUrl);
         this.player.onEvent(PlayerEvent2.ONLOAD, bundle);
      }

   }

   public final void onPrepared() {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.ONPREPARED, (Object)null);
      }

   }

   public final void pause() {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.PAUSE, (Object)null);
      }

   }

   public final void play() {
      if(this.player != null) {
         this.player.onEvent(PlayerEvent2.PLAY, (Object)null);
      }

   }

   public final void releasePlayer() {
      if(this.player != null) {
         PlayerControl current = this.player;
      }
   }

   public final void resetPlayer() {
      if(this.player != null) {
         PlayerControl current = this.player;
      }
   }

   public final void seek() {
      if(this.player != null) {
         // SEEK carries no position, so a receiver that needs it must ask its PlaybackControl.
         this.player.onEvent(PlayerEvent2.SEEK, (Object)null);
      }

   }

   public final void setControl(PlaybackControl control) {
      if(this.player != null) {
         this.player.setControl(control);
      }

   }
}
