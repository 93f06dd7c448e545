package com.ucweb.plugin.novel.flow;

/*
 * lazy holder.
 * 
 */
final class NavigationStateHolder
{
    /**
     * Holds a singleton instance of {@link NavigationState}.
     */
    static final NavigationState instance = new NavigationState((byte) 0);
}
