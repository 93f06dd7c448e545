/*
 * Holds the one ColorModeCommandHandler, built through its byte constructor.
 */
package com.ucweb.controller.command;

final class ColorModeCommandHandlerHolder {
    static final ColorModeCommandHandler instance = new ColorModeCommandHandler((byte) 0);
}
