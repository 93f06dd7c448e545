package com.ucweb.controller.command;

/**
 * Holds the single ToolbarHandler, created when this class is initialized.
 */
final class ToolbarHolder {
    static final ToolbarHandler INSTANCE;
    
    static {
    	INSTANCE = new ToolbarHandler();
    }
}
