/*
 * Callback invoked with the backend when a seek operation completes.
 */
package com.MelvaLor.media;

public interface OnSeekCompleteListener {
    void onSeekComplete(MediaBackend mediaBackend);
}
