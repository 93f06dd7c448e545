/*
 * Base for plugins run by PluginManager: attach stores the manager so sendToHost can forward
 * commands, and both handlers report unhandled until a subclass overrides them.
 */
package com.ucweb.plugin;

import com.ucweb.core.Message2;

public abstract class PluginBase
{
    private PluginManager host;
    
    final void attach(PluginManager pluginmanager)
    {
        host = pluginmanager;
    }

    public void onAttach()
    {
    }

    public void onDetach()
    {
    }

    public final boolean sendToHost(int command, Message2 args, Message2 result)
    {
        // Returns false instead of forwarding while detached, since detachPlugin sets the host
        // back to null.
        if (host != null)
            return host.sendToHost(command, args, result);
        else
            return false;
    }

    public boolean handleCommand(int command, Message2 args, Message2 result)
    {
        return false;
    }

    public boolean handlePostCommand(int command, Message2 args, Message2 result)
    {
        return false;
    }

    public PluginBase()
    {
    }
}
