package com.ucweb.controller.command;

/**
 * Holds the single ZoomHandler, created when this class is initialized.
 */
final class ZoomHolder {
	static final ZoomHandler INSTANCE;

	static {
		INSTANCE = new ZoomHandler();
	}
}
