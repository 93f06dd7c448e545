package com.ucweb.controller.command;

/**
 * Holds the single ListHandler, created when this class is initialized.
 */
final class ListHolder {
	static final ListHandler INSTANCE;

	static {
		INSTANCE = new ListHandler();
	}
}
