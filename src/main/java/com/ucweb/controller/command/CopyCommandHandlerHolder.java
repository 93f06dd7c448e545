/*
 * Holds the one CopyCommandHandler, created when this holder class initializes.
 */
package com.ucweb.controller.command;

final class CopyCommandHandlerHolder {
    static final CopyCommandHandler instance = new CopyCommandHandler();
}
