/*
 * A system-settings state. It tags 829 on entry and 825 on exit with 70 under key 201. Command 421
 * maps a setting name from key 243 to its own code. Commands 416, 429 and 629 pop the state, and
 * every other command returns false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class SystemSettingsCommand extends BaseCommand {
	SystemSettingsCommand(byte ignored) {
		this();
	}

	private SystemSettingsCommand() {
	}

	@Override
	public void onEnter(final StateMachine stateMachine, final State fromState, Message2 from, Message2 envelope) {
		final int postcode = 70;
		final Message2 message = from;
		// Entry writes 70 into the caller's message in place, so the change stays visible to the
		// caller.
		message.put(201, postcode);
		stateMachine.processCommand(829, message, null);
	}

	@Override
	public void onExit(final StateMachine stateMachine, final State toState, Message2 from, Message2 envelope, Message2 to) {
		// Exit builds its payload with Message2.obtain(from) and recycles it after sending 825.
		final Message2 message = Message2.obtain(from).put(201, 70);
		stateMachine.processCommand(825, message, null);
		message.recycle();
	}

	@Override
	public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, Message2
			extras) {
		boolean handled;
		switch (command) {
			case 421: {
				// Key 243 must hold a non-null String. Each listed name sends its own code and
				// then 1113 with the same message; for example, "ua" gives 991 followed by 1113. A
				// name not in the list sends nothing, yet the command is still reported as
				// handled.
				String key = (String) message.get(243);
				int msgCode = -1;
				if (key.equals("web_core_type")) {
					msgCode = 1001;
				} else if (key.equals("form_save")) {
					msgCode = 1000;
				} else if (key.equals("link_openmode")) {
					msgCode = 999;
				} else if (key.equals("ua")) {
					msgCode = 991;
				} else if (key.equals("video_capacity_restrict")) {
					msgCode = 992;
				} else if (key.equals("video_time_restrict")) {
					msgCode = 993;
				} else if (key.equals("max_simultaneous_tasks")) {
					msgCode = 994;
				} else if (key.equals("task_finish_tips")) {
					msgCode = 996;
				} else if (key.equals("flash_plugin")) {
					msgCode = 997;
				} else if (key.equals("sys_language_id")) {
					msgCode = 998;
				}

				if (-1 != msgCode) {
					stateMachine.processCommand(msgCode, message, null);
					stateMachine.processCommand(1113, message, null);
				}
				handled = true;
				break;
			}
			case 416:
			case 429:
			case 629:
				stateMachine.popState(null, null);
				handled = true;
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}
}
