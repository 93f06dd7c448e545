package com.ucweb.controller.command;

/**
 * Holds the one shared BookmarkSelectPopupHandler, created when this class is initialized.
 */
final class BookmarkSelectPopupHolder {
	static final BookmarkSelectPopupHandler INSTANCE = new BookmarkSelectPopupHandler();
}
