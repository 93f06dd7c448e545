package com.ucweb.controller.command;

final class ScrollCommandHandlerHolder {
    /**
     * Creation waits for the first getInstance call.
     */
    static final ScrollCommandHandler instance = new ScrollCommandHandler();
}
