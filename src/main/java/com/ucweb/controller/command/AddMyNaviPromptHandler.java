/*
 * Prompt state that sends command 829 on entry and 825 on exit, each with key 201 set to 1 in a
 * message it obtains and recycles itself. Commands 428, 429 and 629 pop the state, and any other
 * command returns false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class AddMyNaviPromptHandler extends BaseCommand {

	@Override
	public final void onEnter(StateMachine stateMachine, State oldState, Message2 args, Message2 userData) {
		Message2 msg = Message2.obtain().put(201, 1);

		stateMachine.processCommand(829, msg, null);

		msg.recycle();
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		Message2 msg = Message2.obtain().put(201, 1);

		stateMachine.processCommand(825, msg, null);

		msg.recycle();
	}

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		switch (cmd) {
		case 428:
			// Only 428 forwards the caller's args as command 890, and it then falls through to the
			// shared pop, so 890 is sent before the pop call.
			stateMachine.processCommand(890, args, null);
			// falls through
		case 429:
		case 629:
			stateMachine.popState(null, null);
			break;
		default:
			processed = false;
		}

		return processed;
	}

}
