/*
 * Holds the single DownloadTaskCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class DownloadTaskCommandHolder {
    static final DownloadTaskCommand INSTANCE = new DownloadTaskCommand((byte) 0);
}
