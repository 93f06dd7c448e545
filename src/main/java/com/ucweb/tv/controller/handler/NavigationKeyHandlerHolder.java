/*
 * Holds the shared NavigationKeyHandler that getInstance returns, built on first initialization.
 */
package com.ucweb.tv.controller.handler;

final class NavigationKeyHandlerHolder {

    static final NavigationKeyHandler instance = new NavigationKeyHandler((byte) 0);
}
