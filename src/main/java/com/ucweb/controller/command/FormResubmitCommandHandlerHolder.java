/*
 * Holds the one FormResubmitCommandHandler, built through its byte constructor.
 */
package com.ucweb.controller.command;

final class FormResubmitCommandHandlerHolder {
    static final FormResubmitCommandHandler instance = new FormResubmitCommandHandler((byte) 0);
}
