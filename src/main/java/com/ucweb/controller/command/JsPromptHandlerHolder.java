/*
 * Holds the one JsPromptHandler returned by JsPromptHandler.getInstance.
 */
package com.ucweb.controller.command;

final class JsPromptHandlerHolder {
    static final JsPromptHandler INSTANCE = new JsPromptHandler();
}
