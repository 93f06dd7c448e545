/*
 * Holds the shared DefaultKeyHandler that getInstance returns, created on first class
 * initialization.
 */
package com.ucweb.tv.controller.handler;

final class DefaultKeyHandlerHolder {

    static final DefaultKeyHandler instance = new DefaultKeyHandler((byte) 0);
}
