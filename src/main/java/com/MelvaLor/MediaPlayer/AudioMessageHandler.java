/*
 * Forwards handler messages whose what is 101 to a weakly held HTML5Audio, passing arg1, and drops
 * them once that object is collected.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AudioMessageHandler extends Handler
{
  WeakReference<HTML5Audio> audioRef;

  AudioMessageHandler(HTML5Audio audio)
  {
    this.audioRef = new WeakReference<>(audio);
  }

  @Override
  public final void handleMessage(Message msg) {
    HTML5Audio localHTML5Audio = this.audioRef.get();
    if ((localHTML5Audio != null) && (msg.what == 101))
      localHTML5Audio.onHandlerMessage(msg.arg1);
  }
}
