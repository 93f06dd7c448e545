/*
 * Holds the LongClickHandler instance that ExpandClickHandler pushes on command 781.
 */
package com.ucweb.controller.command;

final class LongClickHandlerHolder {
	static final LongClickHandler instance = new LongClickHandler();
}
