/*
 * Callback invoked with the backend once its source is ready for use.
 */
package com.MelvaLor.media;

public interface OnSourceReadyListener {
    void onSourceReady(MediaBackend mediaBackend);
}
