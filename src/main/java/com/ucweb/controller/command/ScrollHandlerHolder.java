package com.ucweb.controller.command;

/**
 * Holds the ScrollHandler instance, built through its byte constructor.
 */
final class ScrollHandlerHolder {
	static final ScrollHandler instance = new ScrollHandler((byte) 0);
}
