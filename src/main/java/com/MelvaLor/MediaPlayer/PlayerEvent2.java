/*
 * Kinds of notification PlayerDispatcher sends to PlayerControl.onEvent, some of them with data
 * attached.
 */
package com.MelvaLor.MediaPlayer;

public enum PlayerEvent2 {
   PLAY,
   PAUSE,
   SEEK,
   ENTERFULLSCREEN,
   EXITFULLSCREEN,
   ONPREPARED,
   ONCOMPLETION,
   ONERROR,
   ONLOAD,
   ONDURATION,
   ONDESTROY,
   ONINFO,
   BUFFERING_PERCENT;
}
