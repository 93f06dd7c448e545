package com.ucweb.controller.command;

/**
 * Lazy holder. The one ToolbarHandler2 is created when this class loads.
 */
final class ToolbarHandlerHolder {
	static final ToolbarHandler2 instance = new ToolbarHandler2();
}
