/*
 * Outside the DefaultInputHandler state, builds an Intent with three strings from ResourceManager,
 * each using its own key as fallback text. It sends the Intent under key 341 with command 1055. In
 * that state it returns false instead. It never sets target, so dispatch has nothing to recycle.
 */
package com.ucweb.controller.action;

import android.content.Intent;

import com.ucweb.controller.command.DefaultInputHandler;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;

public final class ShareIntentCommand extends Action {
	@Override
	public final boolean handle(final StateMachine machine) {
		if (machine.getCurrentState() != DefaultInputHandler.getInstance()) {
			final Message2 args = Message2.obtain();
			final Intent intent = new Intent();
			intent.putExtra("ok", ResourceManager.getInstance().getString("ok",
					"ok"));
			intent.putExtra("uc_browser", ResourceManager.getInstance()
					.getString("uc_browser", "uc_browser"));
			intent.putExtra("connect_camera_error", ResourceManager
					.getInstance().getString("connect_camera_error",
							"connect_camera_error"));
			args.put(341, intent);
			machine.processCommand(1055, args, null);
			args.recycle();
			return true;
		}
		return false;
	}
}
