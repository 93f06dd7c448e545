/*
 * Share state. Entry writes key 201 = 4 into args and sends 829, and exit sends 825 with a message
 * of its own. Each handled command reports an outcome through sendState, which sends 1239 with key
 * 77 set to false for 117, 429 and 629 and true for 428, and then pops.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ShareHandler extends BaseCommand {

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {
		args.put(201, 4);

		stateMachine.processCommand(829, args, null);
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		Message2 mesage2 = Message2.obtain().put(201, 4);

		stateMachine.processCommand(825, mesage2, null);

		mesage2.recycle();
	}

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		switch (cmd) {
        
        case 117:
        case 429:
        case 629:
        
			sendState(stateMachine, false);
			stateMachine.popState(null, null);
			break;
		case 428:
			// On 428 the order is 852 with key 213 = 7, then the 1239 report, then the pop.
			args.put(213, 7);
			stateMachine.processCommand(852, args, null);
			sendState(stateMachine, true);
			stateMachine.popState(null, null);
			break;

		default:
			processed = false;
			break;
		}

		return processed;
	}

	/**
	 * Builds a one-key message, sends it and recycles it once processCommand returns.
	 */
	private static void sendState(StateMachine stateMachine, boolean e) {
		Message2 message2 = Message2.obtain().put(77, e);

		stateMachine.processCommand(1239, message2, null);

		message2.recycle();
	}

}
