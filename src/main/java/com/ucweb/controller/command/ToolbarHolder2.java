package com.ucweb.controller.command;

/**
 * Holds the one shared ToolbarHandler3, created when this class is initialized.
 */
final class ToolbarHolder2 {

	static final ToolbarHandler3 INSTANCE = new ToolbarHandler3();
}
