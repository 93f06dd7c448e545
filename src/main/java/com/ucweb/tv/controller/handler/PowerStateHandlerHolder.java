/*
 * Holds the shared PowerStateHandler that MenuKeyHandler pushes.
 */
package com.ucweb.tv.controller.handler;

final class PowerStateHandlerHolder {

    static final PowerStateHandler instance = new PowerStateHandler((byte) 0);
}
