/*
 * Callback invoked with the backend once it reports being prepared.
 */
package com.MelvaLor.media;

public interface OnPreparedListener {
    void onPrepared(MediaBackend mediaBackend);
}
