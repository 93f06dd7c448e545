/*
 * Abstracts the underlying player: duration, seeking, video size, a seek-complete listener slot,
 * and the native player object used by adapters.
 */
package com.MelvaLor.media;

public interface MediaBackend {
    public int getDuration();

    public void seekTo(int by);

    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    public int getVideoWidth();

    public int getVideoHeight();

    public OnSeekCompleteListener getOnSeekCompleteListener();

    public Object getNativePlayer();
}
