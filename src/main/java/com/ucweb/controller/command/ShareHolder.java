/*
 * Holds the shared ShareHandler that the bookmark and history panel pushes on command 483.
 */
package com.ucweb.controller.command;

final class ShareHolder {
	
	static final ShareHandler INSTANCE = new ShareHandler();
}
