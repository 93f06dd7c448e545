package com.ucweb.controller.command;

final class MainCommandHandlerHolder2
{

    /**
     * The single shared instance, built through the byte constructor because the no-arg one is
     * private.
     */
    static final MainCommandHandler2 instance = new MainCommandHandler2((byte) 0);
}
