/*
 * The CommandHandler that PluginManager.sendToHost forwards plugin commands to through
 * processCommand.
 */
package com.ucweb.plugin;

import com.ucweb.callback.CommandHandler;

public interface PluginHost extends CommandHandler
{
}
