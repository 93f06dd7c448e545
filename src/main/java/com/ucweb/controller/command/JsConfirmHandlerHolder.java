/*
 * Holds the one JsConfirmHandler returned by JsConfirmHandler.getInstance.
 */
package com.ucweb.controller.command;

final class JsConfirmHandlerHolder {
    static final JsConfirmHandler INSTANCE = new JsConfirmHandler();
}
