/*
 * Registers itself in PluginRegistry as the host of CollectionWebPlugin when constructed; both
 * handler methods return false, so it consumes no message and no command.
 */
package com.ucweb.tv.collectionplugin;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.plugin.PluginBase;
import com.ucweb.web.plugin.PluginRegistry;

public class CollectionPlugin extends PluginBase implements MessageHandler {
	
	public CollectionPlugin() {
		
		PluginRegistry.getInstance().registerPlugin(CollectionWebPlugin.class, this);
	}

	@Override
	public boolean handleMessage(int command, Message2 arg1, Message2 arg2) {
		
		return false;
	}

	@Override
	public final boolean handlePostCommand(int command, Message2 arg1, Message2 arg2) {
		
		return false;
	}

}
