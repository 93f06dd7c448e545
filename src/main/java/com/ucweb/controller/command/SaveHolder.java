package com.ucweb.controller.command;

/**
 * Holds the single SaveHandler, created when this class is initialized.
 */
final class SaveHolder {
	static final SaveHandler INSTANCE;

	static {
		INSTANCE = new SaveHandler();
	}
}
