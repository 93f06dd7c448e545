/*
 * Search engine picker state. Entering sends 1305 with the entry message and leaving sends 1306,
 * and each onEvent sends 948 then 1307. Command 548 returns all the way to root, and 549 pops back
 * one level. Command 550 sends 945 with its args before popping, and 634 sends 948 without
 * leaving.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class SearchEnginePickerHandler extends State {
	SearchEnginePickerHandler(byte unused) {
		this();
	}

	private SearchEnginePickerHandler() {
	}

	@Override
	public void onEvent(StateMachine sm, int eventId) {
		sm.processCommand(948, null, null);
		sm.processCommand(1307, null, null);
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post, Message2 stateTag) {
		sm.processCommand(1305, post, null);
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post, Message2 stateTag, Message2 ret) {
		sm.processCommand(1306, null, null);
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 548:
			sm.backTo(RootStateHolder.instance, null, null);
			return true;
		case 549:
			sm.popState(null, null);
			return true;
		case 550:
			sm.processCommand(945, args, null);
			sm.popState(null, null);
			return true;
		case 634:
			sm.processCommand(948, null, null);
			return true;
		default:
			break;
		}
		return false;
	}
}
