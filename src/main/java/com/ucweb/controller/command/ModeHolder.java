/*
 * Holds the single ModeHandler that ModeHandler.getInstance returns.
 */
package com.ucweb.controller.command;

final class ModeHolder {
	static final ModeHandler INSTANCE = new ModeHandler();
}
