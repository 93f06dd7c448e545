/*
 * Holds the single VideoDownloadCommand, built on first use of this holder.
 */
package com.ucweb.controller.command;

final class VideoDownloadCommandHolder {
	static final VideoDownloadCommand INSTANCE = new VideoDownloadCommand();
}
