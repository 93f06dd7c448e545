/*
 * Holds the shared ItemActionHandler that the bookmark and history panel pushes on command 484.
 */
package com.ucweb.controller.command;

final class ItemActionHolder {
	static final ItemActionHandler INSTANCE = new ItemActionHandler();
}
