package com.ucweb.controller.command;

/**
 * Lazy holder. The one MyVideoPanelHandler is created when this class loads.
 */
final class MyVideoPanelHolder {
	static final MyVideoPanelHandler instance = new MyVideoPanelHandler();
}
