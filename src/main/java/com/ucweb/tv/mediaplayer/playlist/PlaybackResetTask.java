/*
 * Lifecycle callback that clears the manager's listeners, items and current item and drops the
 * singleton, so the next getInstance builds a fresh one.
 */
package com.ucweb.tv.mediaplayer.playlist;

import com.ucweb.core.LifecycleCallback;

final class PlaybackResetTask extends LifecycleCallback {

    @Override
    public final boolean shouldRemove() {
        if (PlaybackManager.instance != null) {
            PlaybackManager.instance.listeners.clear();
            PlaybackManager.instance.items.clear();
            PlaybackManager.instance.currentItem = null;
            PlaybackManager.instance = null;
        }
        return true;
    }
}
