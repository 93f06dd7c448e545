package com.MelvaLor.MediaPlayer;

import android.telephony.PhoneStateListener;

final class PhoneCallListener extends PhoneStateListener
{
  int callState = 0;
  final AudioFocusManager manager;

  PhoneCallListener(AudioFocusManager paramAudioFocusManager)
  {
    this.manager = paramAudioFocusManager;
  }

  /**
   * Any nonzero state counts as in a call, ringing included.
   */
  final boolean isInCall() {
    return this.callState != 0;
  }

  @Override
  public final void onCallStateChanged(int paramInt, String paramString) {
    super.onCallStateChanged(paramInt, paramString);
    // Repeated states are ignored. A call maps to transient loss (-2) and its end maps to gain
    // (1).
    if (this.callState == paramInt)
      return;
    this.callState = paramInt;
    if (isInCall()) {
      this.manager.focusState = -2;
    } else {
      this.manager.focusState = 1;
    }

    this.manager.notifyListeners(this.manager.focusState);
  }
}
