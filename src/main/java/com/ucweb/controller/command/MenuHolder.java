package com.ucweb.controller.command;

/**
 * Holds the single MenuHandler, created when this class is initialized.
 */
final class MenuHolder {
    static final MenuHandler INSTANCE;
    
    static {
    	INSTANCE = new MenuHandler();
    }
}
