/*
 * Holds the single ContrastHandler, created when this class is initialized.
 */
package com.ucweb.controller.command;

final class ContrastHolder {
    static final ContrastHandler INSTANCE;
    
    static {
    	INSTANCE = new ContrastHandler();
    }
}
