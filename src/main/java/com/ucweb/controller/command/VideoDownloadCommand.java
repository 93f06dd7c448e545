/*
 * A video-download menu state. Entry sends 1080 with the entry message, exit sends 932, and any
 * event pops the state. Commands 532 and 534 pop. Command 533 reads the chosen menu item; only the
 * tag "video_download_delete_task_and_file" goes on to pushState the ShareCommand instance, with a
 * message built from the item's ContentTypeInfo.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.data.ContextMenuItemData;

public final class VideoDownloadCommand extends BaseCommand {
	@Override
	public void onEnter(StateMachine stateMachine, State fromState, com.ucweb.core.Message2 from, com.ucweb.core.Message2 to) {
		stateMachine.processCommand(1080, from, null);
	}

	@Override
	public void onExit(StateMachine stateMachine, State toState, com.ucweb.core.Message2 from, com.ucweb.core.Message2 to, Message2 retVal) {
		stateMachine.processCommand(932, null, null);
	}

	@Override
	public void onEvent(StateMachine stateMachine, int event) {
		stateMachine.popState(null, null);
	}

	@Override
	public boolean onCommand(StateMachine stateMachine, int command, com.ucweb.core.Message2 message, com.ucweb.core.Message2 envelope, com.ucweb.core.Message2 extras) {
		boolean handled;
		switch (command) {
		case 532:
		case 534: {
			stateMachine.popState(null, null);
			handled = true;
			break;
		}
		case 533: {
			// Key 195 must hold a ContextMenuItemData whose menuTag is a ContentTypeInfo.
			ContextMenuItemData mData = (ContextMenuItemData) (message.get(195));
			String action = mData.itemTag;
			ContentTypeInfo info = (ContentTypeInfo) mData.menuTag;
			// The message is filled with 272 and 273 before the tag is checked, so it is obtained
			// and recycled even when nothing is pushed.
			final Message2 msg = Message2.obtain();
			msg.put(272, info.typeId);
			msg.put(273, info.extra);
			if (action.equals("video_download_delete_task_and_file")) {
				stateMachine.pushState(ShareCommandHolder.INSTANCE, msg, null, true);
			}
			msg.recycle();
			handled = true;
			break;
		}
		default:
			handled = false;
		}
		return handled;
	}
}
