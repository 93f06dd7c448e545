/*
 * Holds the one KeyCommandHandler, which getInstance returns.
 */
package com.ucweb.controller.command;

final class KeyCommandHandlerHolder {
    static final KeyCommandHandler instance = new KeyCommandHandler((byte) 0);
}
