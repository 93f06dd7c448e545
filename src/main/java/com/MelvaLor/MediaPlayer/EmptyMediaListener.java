/*
 * Gives MediaPlayerListener callers a listener with empty bodies, so every callback can be
 * delivered to it and has no effect.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.media.MediaBackend;
import com.MelvaLor.media.PlayerType;

/** Listener that ignores every callback. */
public final class EmptyMediaListener implements MediaPlayerListener {
   /**
    * One shared object is enough because the class has no fields. The field is not final, so other
    * code can reassign it.
    */
   public static EmptyMediaListener INSTANCE = new EmptyMediaListener();

   @Override
   public void onBufferingChanged(int percent) {
   }

   @Override
   public void onClose() {
   }

   @Override
   public void onCompletion() {
   }

   @Override
   public void onDataChanged(String data) {
   }

   @Override
   public void onEnded() {
   }

   @Override
   public void onError(String message) {
   }

   @Override
   public void onMediaInfo(PlayerType type) {
   }

   @Override
   public void onPaused() {
   }

   @Override
   public void onPrepared() {
   }

   @Override
   public void onProgress(int position) {
   }

   @Override
   public void onRateChanged(int rate) {
   }

   @Override
   public void onReset() {
   }

   @Override
   public void onResumed() {
   }

   @Override
   public void onSeek(int position) {
   }

   @Override
   public void onSizeChanged(int width, int height) {
   }

   @Override
   public void onSourceChanged(MediaBackend backend) {
   }

   @Override
   public void onStalled() {
   }

   @Override
   public void onRelease() {
   }

   @Override
   public void onStopped() {
   }

   @Override
   public void onTitleChanged(String title) {
   }

   @Override
   public void onUrlChanged(String url) {
   }

   @Override
   public void onVolumeChanged(int volume) {
   }
}
