/*
 * Holds the one ContextMenuHandler instance shared within the package.
 */
package com.ucweb.controller.command;

final class ContextMenuHandlerHolder {
    static final ContextMenuHandler INSTANCE = new ContextMenuHandler();
}
