package com.ucweb.plugin.novel.flow;

/*
 * lazy holder.
 * 
 */
final class ShelfModeStateHolder
{
    /**
     * Holds a singleton instance of {@link ShelfModeState}.
     */
    static final ShelfModeState instance = new ShelfModeState((byte) 0);
}
