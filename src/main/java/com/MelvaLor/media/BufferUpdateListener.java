/*
 * Single callback that reports buffering progress as an integer percentage.
 */
package com.MelvaLor.media;

public interface BufferUpdateListener {
    void onBufferingUpdate(int percent);
}
