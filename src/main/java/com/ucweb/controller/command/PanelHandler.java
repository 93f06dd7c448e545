/*
 * Panel state built on BackKeyHandler; entering sends 1490 and leaving sends 1492. Commands 920
 * and 921 both send 1510 and return to the fullscreen command state, with 920 first sending 1506
 * with its args. A back action returns to that state without sending 1510.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class PanelHandler extends BackKeyHandler {

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 920:
			sm.processCommand(1506, args, null);
			sm.processCommand(1510, null, null);
			sm.backTo(FullscreenCommandHolder.INSTANCE, null, null);
			return true;
		case 921:
			sm.processCommand(1510, null, null);
			sm.backTo(FullscreenCommandHolder.INSTANCE, null, null);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post, Message2 stateTag) {
		sm.processCommand(1490, null, null);
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post, Message2 stateTag, Message2 ret) {
		sm.processCommand(1492, null, null);
	}

	@Override
	public void onBack(StateMachine sm) {
		sm.backTo(FullscreenCommandHolder.INSTANCE, null, null);
	}
}
