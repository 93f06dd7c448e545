/*
 * Holds the shared IdleStateHandler, created through its implicit no-argument constructor.
 */
package com.ucweb.tv.controller.handler;

final class IdleStateHandlerHolder {

    static final IdleStateHandler instance = new IdleStateHandler();
}
