/*
 * Holds the one GenericCommandHandler instance shared within the package.
 */
package com.ucweb.controller.command;

final class GenericCommandHandlerHolder {
    static final GenericCommandHandler INSTANCE = new GenericCommandHandler();
}
