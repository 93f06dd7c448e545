/*
 * Turns call-state changes into focus states on the shared AudioFocusManager: any non-idle state
 * (not 0) sets -2, idle sets 1, and listeners are notified. Repeating the current state does
 * nothing.
 */
package com.MelvaLor.MediaPlayer;

import android.telephony.PhoneStateListener;

final class PhoneCallListener extends PhoneStateListener
{
  int callState = 0;
  final AudioFocusManager manager;

  PhoneCallListener(AudioFocusManager focusManager)
  {
    this.manager = focusManager;
  }

  final boolean isInCall() {
    return this.callState != 0;
  }

  @Override
  public final void onCallStateChanged(int state, String phoneNumber) {
    super.onCallStateChanged(state, phoneNumber);
    if (this.callState == state)
      return;
    this.callState = state;
    if (isInCall()) {
      this.manager.focusState = -2;
    } else {
      this.manager.focusState = 1;
    }

    this.manager.notifyListeners(this.manager.focusState);
  }
}
