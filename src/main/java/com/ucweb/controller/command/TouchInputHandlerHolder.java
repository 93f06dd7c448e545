/*
 * Holds the one TouchInputHandler instance shared within the package.
 */
package com.ucweb.controller.command;

final class TouchInputHandlerHolder {
    static final TouchInputHandler INSTANCE = new TouchInputHandler();
}
