/*
 * Holds the single KeyEventCommand that getInstance returns.
 */
package com.ucweb.controller.command;

final class KeyEventCommandHolder {
    static final KeyEventCommand INSTANCE = new KeyEventCommand((byte) 0);
}
