/*
 * Holds the one GeolocationCommandHandler, which getInstance returns.
 */
package com.ucweb.controller.command;

final class GeolocationCommandHandlerHolder {
    static final GeolocationCommandHandler instance = new GeolocationCommandHandler((byte) 0);
}
