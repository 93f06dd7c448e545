/*
 * Holds the command handler for the delete dialog's interceptor and overrides no
 * MessageInterceptor behavior.
 */
package com.ucweb.plugin.novel;

import com.ucweb.ui.view.MessageInterceptor;

final class DeleteDialogCloseListener extends MessageInterceptor {
	final NovelCommandHandler handler;
	
	DeleteDialogCloseListener(NovelCommandHandler ref) {
		handler = ref;
	}
}
