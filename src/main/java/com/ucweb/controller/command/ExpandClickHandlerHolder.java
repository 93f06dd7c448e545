/*
 * Holds the single ExpandClickHandler, built through its package-level byte constructor.
 */
package com.ucweb.controller.command;

final class ExpandClickHandlerHolder {
	static final ExpandClickHandler instance = new ExpandClickHandler((byte) 0);
}
