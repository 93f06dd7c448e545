package com.MelvaLor.MediaPlayer;

import android.media.AudioManager;

final class AudioFocusListener
  implements AudioManager.OnAudioFocusChangeListener
{
  final AudioFocusManager manager;

  AudioFocusListener(AudioFocusManager paramAudioFocusManager)
  {
    this.manager = paramAudioFocusManager;
  }

  @Override
  public final void onAudioFocusChange(int paramInt)
  {
    // Stored before notifying, so listeners that read focusState see the new code.
    this.manager.focusState = paramInt;
    this.manager.notifyListeners(paramInt);
  }
}
