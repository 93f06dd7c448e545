/*
 * Info callback given the backend and two integer codes; returns a boolean.
 */
package com.MelvaLor.media;

public interface OnInfoListener {
    boolean onInfo(MediaBackend mediaBackend, int i, int i2);
}
