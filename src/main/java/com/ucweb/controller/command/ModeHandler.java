/*
 * State returned by getInstance from ModeHolder. Entry marks the caller's args with key 201 = 6
 * and sends 829, and exit sends 825 with a fresh message. Command 428 sends 855 with the args and
 * then pops, as 117, 429 and 629 do.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ModeHandler extends BaseCommand {

	public static ModeHandler getInstance() {
		return ModeHolder.INSTANCE;
	}

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {
		// The caller's args are written into directly, so they must be non-null.
		args.put(201, 6);
		stateMachine.processCommand(829, args, null);
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		Message2 mesage2 = Message2.obtain().put(201, 6);
		stateMachine.processCommand(825, mesage2, null);
		mesage2.recycle();
	}

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		switch (cmd) {
        case 428:
    	    // Command 855 receives the args unchanged and is sent before the shared pop.
    	    stateMachine.processCommand(855, args, null);
			// falls through
        
        case 117:
        case 429:
        case 629:
			stateMachine.popState(null, null);
			break;
		default:
			processed = false;
			break;
		}

		return processed;
	}

}
