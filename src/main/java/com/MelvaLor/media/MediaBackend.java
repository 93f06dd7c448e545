package com.MelvaLor.media;

/**
 * Player backend handed to listeners; getNativePlayer exposes the underlying player.
 */
public interface MediaBackend {
    public int getCurrentPosition();

    public void seekTo(int by);

    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    public int getDuration();

    public int getBufferPercentage();

    public OnSeekCompleteListener getOnSeekCompleteListener();

    public Object getNativePlayer();
}
