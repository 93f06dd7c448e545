/*
 * Holds the shared ScreenStateHandler, created through its implicit constructor.
 */
package com.ucweb.tv.controller.handler;

final class ScreenStateHandlerHolder {

    static final ScreenStateHandler instance = new ScreenStateHandler();
}
