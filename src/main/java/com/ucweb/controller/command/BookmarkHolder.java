/*
 * Holds the single BookmarkHandler that BookmarkHandler.getInstance returns.
 */
package com.ucweb.controller.command;

final class BookmarkHolder {
	static final BookmarkHandler INSTANCE = new BookmarkHandler();
}
