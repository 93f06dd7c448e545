package com.ucweb.plugin.novel.flow;

/*
 * lazy holder.
 * 
 */
final class ToolbarHandlerHolder
{
    /**
     * Holds a singleton instance of {@link ToolbarHandler}.
     */
    static final ToolbarHandler instance = new ToolbarHandler();
}
