package com.ucweb.controller.command;

/**
 * Holds the one shared ZoomHandler2, created when this class is initialized.
 */
final class ZoomHolder2 {
	static final ZoomHandler2 INSTANCE = new ZoomHandler2();
}
