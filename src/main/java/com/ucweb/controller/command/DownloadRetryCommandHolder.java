/*
 * Holds the single DownloadRetryCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class DownloadRetryCommandHolder {
    static final DownloadRetryCommand INSTANCE = new DownloadRetryCommand((byte) 0);
}
