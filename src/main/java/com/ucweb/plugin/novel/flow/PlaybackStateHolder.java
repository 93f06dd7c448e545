package com.ucweb.plugin.novel.flow;

/*
 * lazy holder.
 * 
 */
final class PlaybackStateHolder
{
    /**
     * Holds a singleton instance of {@link PlaybackState}.
     */
    static final PlaybackState instance = new PlaybackState((byte) 0);
}
