package com.ucweb.plugin.novel.flow;

/*
 * lazy holder.
 * 
 */
final class ContentStateHolder
{
    /**
     * Holds a singleton instance of {@link ContentState}.
     */
    static final ContentState instance = new ContentState((byte) 0);
}
