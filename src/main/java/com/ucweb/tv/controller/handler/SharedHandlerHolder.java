/*
 * Holds a shared DefaultState, created with its no-argument constructor on first initialization.
 */
package com.ucweb.tv.controller.handler;

final class SharedHandlerHolder {

    static final DefaultState instance = new DefaultState();
}
