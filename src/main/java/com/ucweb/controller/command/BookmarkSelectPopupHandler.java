/*
 * Popup state that forwards its entry args as command 1236, and its exit args and outResult as
 * 1237. Commands 776 and 777 just pop, while 778 first sends 1238 with args and outResult and then
 * pops.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class BookmarkSelectPopupHandler extends BaseCommand {

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {
		stateMachine.processCommand(1236, args, null);
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		stateMachine.processCommand(1237, args, outResult);
	}

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		switch (cmd) {
		case 776:
		case 777:
			stateMachine.popState(null, null);
			break;
		case 778:
			// Command 1238 is sent before the popState call, so it goes out while this popup is
			// still the state receiving commands.
			stateMachine.processCommand(1238, args, outResult);
			stateMachine.popState(null, null);
			break;
		default:
			processed = false;
			break;
		}

		return processed;
	}

}
