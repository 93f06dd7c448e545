/*
 * Posted through MainHandler for command 154; resets the current container's height to the header
 * offset.
 */
package com.ucweb.plugin.scroll;

final class RelayoutTask implements Runnable{
	final OverscrollPlugin plugin;
	
	RelayoutTask(OverscrollPlugin plugin){
		this.plugin = plugin;
	}
	
	@Override
	public final void run(){	
		plugin.animator.setHeight(OverscrollPlugin.getHeaderOffset());
	}
}
