package com.MelvaLor.MediaPlayer;

/**
 * A page's media element as AudioFocusManager sees it: told of each audio focus change
 * (AudioManager.AUDIOFOCUS_* codes).
 */
public interface ScriptHook {
  void onAudioFocusChanged(int focusChange);
}
