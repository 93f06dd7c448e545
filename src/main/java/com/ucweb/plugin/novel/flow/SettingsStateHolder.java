package com.ucweb.plugin.novel.flow;

/*
 * lazy holder.
 * 
 */
final class SettingsStateHolder
{
    /**
     * Holds a singleton instance of {@link SettingsState}.
     */
    static final SettingsState instance = new SettingsState((byte) 0);
}
