/*
 * Contract for a pluggable player UI that is attached to a view, bound to a PlaybackControl, and
 * fed PlayerEvent2 notifications.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

public interface PlayerControl {
   void attachTo(View view);

   PlaybackControl getControl();

   boolean isAvailable();

   void onEvent(PlayerEvent2 event, Object data);

   void setControl(PlaybackControl control);
}
