/*
 * Holds the one JsDialogCommandHandler, which getInstance returns.
 */
package com.ucweb.controller.command;

final class JsDialogCommandHandlerHolder {
    static final JsDialogCommandHandler instance = new JsDialogCommandHandler((byte) 0);
}
