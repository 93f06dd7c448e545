package com.ucweb.controller.command;

/**
 * Lazy holder for the single DialogHandler2 instance.
 */
final class DialogHandlerHolder {
	static final DialogHandler2 instance = new DialogHandler2();
}
