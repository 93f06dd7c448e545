/*
 * Routes the delete dialog's button messages to the plugin controller. Message 629 sends 429.
 * Message 628 sends 429 when key 208 holds 0 and 428 when it holds 1; any other value sends
 * nothing but still returns true. Every other message id returns false.
 */
package com.ucweb.plugin.novel;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class DeleteDialogButtonListener implements MessageFilter {
	final NovelCommandHandler handler;
	
	DeleteDialogButtonListener(NovelCommandHandler ref) {
	    handler = ref;
	}

	@Override
	public final boolean filterMessage(UcAlertDialog dialog, int msgId, Message2 param) {
		boolean r = true;
		switch (msgId) {
		case 629:
			handler.owner.controller.handleMessage(429, param, null);break;
		case 628: 
			switch (((Integer)param.get(208)).intValue()) {
			case 0:
				handler.owner.controller.handleMessage(429, param, null); break;
			case 1:
				handler.owner.controller.handleMessage(428, param, null); break;
			}
			break;
		default:r = false;break;
		}
		return r;
	}
}
