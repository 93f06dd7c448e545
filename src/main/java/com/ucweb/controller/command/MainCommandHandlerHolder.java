/*
 * Holds the one MainCommandHandler returned by MainCommandHandler.getInstance.
 */
package com.ucweb.controller.command;

final class MainCommandHandlerHolder {
    static final MainCommandHandler INSTANCE = new MainCommandHandler();
}
