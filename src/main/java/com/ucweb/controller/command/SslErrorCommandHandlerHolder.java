/*
 * Holds the one SslErrorCommandHandler, built through its byte constructor.
 */
package com.ucweb.controller.command;

final class SslErrorCommandHandlerHolder {
    static final SslErrorCommandHandler instance = new SslErrorCommandHandler((byte) 0);
}
