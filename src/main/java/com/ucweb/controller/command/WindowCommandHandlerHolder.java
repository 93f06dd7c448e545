/*
 * Holds the one WindowCommandHandler, which DownloadManagerHandler pushes for task details.
 */
package com.ucweb.controller.command;

final class WindowCommandHandlerHolder {
    static final WindowCommandHandler INSTANCE = new WindowCommandHandler();
}
