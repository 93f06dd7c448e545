/*
 * Keeps one audio focus state shared by ScriptHook listeners that are held through weak
 * references. requestFocus registers the hook and, unless focus is already held, asks AudioManager
 * for focus; if that request cannot be made, it watches the phone call state instead. Both
 * listener classes write into focusState and then call notifyListeners.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AudioFocusManager
{
  /**
   * Starts at -1 and becomes 1 when focus is held; it also takes AudioManager focus-change codes,
   * or -1 and -2 from the call-state path.
   */
  int focusState = -1;

  private PhoneCallListener phoneListener = null;
  private AudioFocusListener focusListener = null;
  private Context context;
  /**
   * WeakReference does not override equals, so this set cannot spot a second reference to the same
   * hook; hasListener compares the referents instead.
   */
  Set<WeakReference<ScriptHook>> listeners = new HashSet<>();

  // Passes the new state to live listeners and drops the collected ones.
  final void notifyListeners(int focusChange) {
    boolean hasCollected = false;
    for (WeakReference<ScriptHook> localWeakReference : this.listeners) {
      ScriptHook localScriptHook = localWeakReference.get();
      if (localScriptHook != null)
        localScriptHook.onAudioFocusChanged(focusChange);
      else
        hasCollected = true;
    }
    if (hasCollected) {
      // Dead references are gathered first and removed afterwards, because removing from the
      // HashSet inside the loop above would throw ConcurrentModificationException.
      Set<WeakReference<ScriptHook>> localHashSet = new HashSet<>(this.listeners.size());
      for (WeakReference<ScriptHook> localWeakReference : this.listeners) {
        if (localWeakReference.get() == null)
          localHashSet.add(localWeakReference);
      }
      for (WeakReference<ScriptHook> localWeakReference : localHashSet) {
        this.listeners.remove(localWeakReference);
      }
    }
  }

  public AudioFocusManager(Context appContext) {
    this.context = appContext;
  }

  public final int requestFocus(ScriptHook hook) {
    int i = 1;
    WeakReference<ScriptHook> localWeakReference = new WeakReference<>(hook);
    if (!hasListener(localWeakReference.get()))
      this.listeners.add(localWeakReference);
    // When focus is already held, the method returns 1 without making a new request.
    if (this.focusState != 1) {
      // requestAudioFocus is looked up by reflection; without it the call state is watched instead
      try
      {
        Method localMethod = AudioManager.class.getMethod("requestAudioFocus", new Class[] { Class.forName("android.media.AudioManager$OnAudioFocusChangeListener"), Integer.TYPE, Integer.TYPE });
        AudioManager localAudioManager = (AudioManager)this.context.getSystemService("audio");
        if (this.focusListener == null)
          this.focusListener = new AudioFocusListener(this);
        // Stream 3 is STREAM_MUSIC and 1 is AUDIOFOCUS_GAIN; a result of 1 (granted) marks focus
        // as held, and any other result is returned with focusState unchanged.
        i = ((Integer)localMethod.invoke(localAudioManager, new Object[] { this.focusListener, Integer.valueOf(3), Integer.valueOf(1) })).intValue();
        if (i == 1)
          this.focusState = 1;
      } catch (Exception localException) {
        TelephonyManager localTelephonyManager = (TelephonyManager)this.context.getSystemService("phone");
        if (this.phoneListener == null)
          this.phoneListener = new PhoneCallListener(this);
        this.phoneListener.callState = localTelephonyManager.getCallState();
        // 32 is LISTEN_CALL_STATE; reading the current state first lets isInCall answer before the
        // first callback arrives.
        localTelephonyManager.listen(this.phoneListener, 32);
        if (this.phoneListener.isInCall())
        {
          this.focusState = -1;
          i = 0;
        } else {
          this.focusState = 1;
          i = 1;
        }
      }
    }
    return i;
  }

  /**
   * Skips cleared references and returns true at the first referent equal to hook; an empty set
   * gives false.
   */
  private boolean hasListener(ScriptHook hook) {
    if (this.listeners.size() != 0) {
      Iterator<WeakReference<ScriptHook>> localIterator = this.listeners.iterator();
      ScriptHook localScriptHook;
      do
      {
        if (!localIterator.hasNext())
          return false;
        localScriptHook = localIterator.next().get();
      }while ((localScriptHook == null) || (!localScriptHook.equals(hook)));
      return true;
    }
    return false;
  }
}
