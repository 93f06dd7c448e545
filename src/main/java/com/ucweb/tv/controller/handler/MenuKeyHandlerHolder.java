/*
 * Holds the shared MenuKeyHandler, created on first initialization of this holder.
 */
package com.ucweb.tv.controller.handler;

final class MenuKeyHandlerHolder {

    static final MenuKeyHandler instance = new MenuKeyHandler((byte) 0);
}
