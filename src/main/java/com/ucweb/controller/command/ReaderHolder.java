/*
 * Holds the shared ReaderHandler that ItemActionHandler pushes on command 811.
 */
package com.ucweb.controller.command;

final class ReaderHolder {
	static final ReaderHandler INSTANCE = new ReaderHandler();
}
