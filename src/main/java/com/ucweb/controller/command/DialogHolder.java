package com.ucweb.controller.command;

/**
 * Holds the single DialogHandler, created when this class is initialized.
 */
final class DialogHolder {
	static final DialogHandler INSTANCE;

	static {
		INSTANCE = new DialogHandler();
	}
}
