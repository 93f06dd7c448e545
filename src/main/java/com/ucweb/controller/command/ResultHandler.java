/*
 * Result state built on BackKeyHandler that leaves by popping itself. Entering sends 1505 with
 * both entry messages, and exiting sends 1510 then 1501. Commands 765 and 989 send 1510 and pop;
 * 988 sends 1485 with its args and pops.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ResultHandler extends BackKeyHandler {

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 765:
		case 989:
			sm.processCommand(1510, null, null);
			sm.popState(null, null);
			return true;
		case 988:
			sm.processCommand(1485, args, null);
			sm.popState(null, null);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post, Message2 stateTag) {
		sm.processCommand(1505, post, stateTag);
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post, Message2 stateTag, Message2 ret) {
		sm.processCommand(1510, null, null);
		sm.processCommand(1501, null, null);
	}

	@Override
	public void onBack(StateMachine sm) {
		// A back action pops without sending any command of its own.
		sm.popState(null, null);
	}
}
