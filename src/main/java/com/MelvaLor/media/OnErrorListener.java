/*
 * Error callback given the backend and two integer codes; returns a boolean.
 */
package com.MelvaLor.media;

public interface OnErrorListener {
    boolean onError(MediaBackend mediaBackend, int i, int i2);
}
