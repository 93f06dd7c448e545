/*
 * Records each audio focus change on the shared AudioFocusManager, then notifies its listeners, so
 * they already see the new focusState.
 */
package com.MelvaLor.MediaPlayer;

import android.media.AudioManager;

final class AudioFocusListener
  implements AudioManager.OnAudioFocusChangeListener
{
  final AudioFocusManager manager;

  AudioFocusListener(AudioFocusManager focusManager)
  {
    this.manager = focusManager;
  }

  @Override
  public final void onAudioFocusChange(int focusChange)
  {
    this.manager.focusState = focusChange;
    this.manager.notifyListeners(focusChange);
  }
}
