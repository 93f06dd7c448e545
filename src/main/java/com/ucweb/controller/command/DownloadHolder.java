/*
 * Holds the shared DownloadHandler that the panel and item-action states push.
 */
package com.ucweb.controller.command;

final class DownloadHolder {
	static final DownloadHandler INSTANCE = new DownloadHandler();
}
