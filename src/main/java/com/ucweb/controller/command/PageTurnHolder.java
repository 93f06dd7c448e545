package com.ucweb.controller.command;

/**
 * Holds the single PageTurnHandler, created when this class is initialized.
 */
final class PageTurnHolder {
    static final PageTurnHandler INSTANCE;
    
    static {
    	INSTANCE = new PageTurnHandler();
    }
}
