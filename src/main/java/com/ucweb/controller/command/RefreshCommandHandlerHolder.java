/*
 * Holds the one RefreshCommandHandler, which getInstance returns.
 */
package com.ucweb.controller.command;

final class RefreshCommandHandlerHolder {
    static final RefreshCommandHandler instance = new RefreshCommandHandler((byte) 0);
}
