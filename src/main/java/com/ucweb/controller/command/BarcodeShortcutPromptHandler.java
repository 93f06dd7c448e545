/*
 * Prompt state built directly on State rather than BaseCommand, so it also overrides onEvent, here
 * with an empty body. Entry and exit send 829 and 825 with key 201 set to 50 in a message it
 * obtains and recycles itself. Command 428 pops and then sends 1076 and 1054, while 429 and 629
 * pop and send only 1054.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class BarcodeShortcutPromptHandler extends State {

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {
		Message2 mesage2 = Message2.obtain().put(201, 50);

		stateMachine.processCommand(829, mesage2, null);

		mesage2.recycle();
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		Message2 mesage2 = Message2.obtain().put(201, 50);

		stateMachine.processCommand(825, mesage2, null);

		mesage2.recycle();
	}

	/**
	 * Events are ignored, so only a handled command ever pops this state.
	 */
	@Override
	public final void onEvent(StateMachine stateMachine, int e) {

	}

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		switch (cmd) {
		case 428:
			// Here the pop call comes first and the follow-up commands after it, so 1076 and then
			// 1054 are sent once popState has returned.
			stateMachine.popState(null, null);
			stateMachine.processCommand(1076, null, null);
			stateMachine.processCommand(1054, null, null);
			break;
		case 429:
		case 629:
			stateMachine.popState(null, null);
			stateMachine.processCommand(1054, null, null);
			break;
		default:
			processed = false;
			break;
		}

		return processed;
	}

}
