package com.ucweb.controller.command;

/**
 * Lazy holder for the single NavigationHandler2 instance.
 */
final class NavigationHandlerHolder2 {
	static final NavigationHandler2 instance = new NavigationHandler2((byte) 0);
}
