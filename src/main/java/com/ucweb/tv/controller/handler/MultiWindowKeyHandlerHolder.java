/*
 * Holds the shared MultiWindowKeyHandler, created on first initialization of this class.
 */
package com.ucweb.tv.controller.handler;

final class MultiWindowKeyHandlerHolder {

    static final MultiWindowKeyHandler instance = new MultiWindowKeyHandler((byte) 0);
}
