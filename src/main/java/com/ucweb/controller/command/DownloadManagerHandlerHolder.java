/*
 * Holds the single DownloadManagerHandler that MainCommandHandler pushes on command 517.
 */
package com.ucweb.controller.command;

final class DownloadManagerHandlerHolder {
    final static DownloadManagerHandler INSTANCE = new DownloadManagerHandler();
}
