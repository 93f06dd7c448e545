package com.ucweb.controller.command;

/**
 * Holds a PanelHandler instance, created once when this holder class loads.
 */
final class PanelHandlerHolder {
	static final PanelHandler instance = new PanelHandler();
}
