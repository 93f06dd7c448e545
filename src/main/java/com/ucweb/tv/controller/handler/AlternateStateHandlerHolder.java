/*
 * Holds the shared AlternateStateHandler, created when this holder class is first initialized.
 */
package com.ucweb.tv.controller.handler;

final class AlternateStateHandlerHolder {

    static final AlternateStateHandler instance = new AlternateStateHandler((byte) 0);
}
