/*
 * Holds one shared DefaultInputHandler, created when this holder class initializes.
 */
package com.ucweb.controller.command;

final class DefaultCommandHolder {
    static final DefaultInputHandler INSTANCE = new DefaultInputHandler((byte) 0);
}
