/*
 * Mode-switch state built on BackKeyHandler; entering sends 1486 and leaving sends 1487. Command
 * 745 sends 1488 and returns to the fullscreen command state, and command 746 returns to root. A
 * back action also returns to the fullscreen command state. Other commands return false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ModeSwitchHandler extends BackKeyHandler {

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 745:
			sm.processCommand(1488, null, null);
			sm.backTo(FullscreenCommandHolder.INSTANCE, null, null);
			return true;
		case 746:
			sm.backTo(RootStateHolder.instance, null, null);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post, Message2 stateTag) {
		sm.processCommand(1486, null, null);
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post, Message2 stateTag, Message2 ret) {
		sm.processCommand(1487, null, null);
	}
	@Override
	public void onBack(StateMachine sm) {
		sm.backTo(FullscreenCommandHolder.INSTANCE, null, null);
	}
}
