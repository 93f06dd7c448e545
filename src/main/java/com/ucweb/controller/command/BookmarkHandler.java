/*
 * Bookmark state reached through getInstance, which returns the instance held by BookmarkHolder.
 * onEnter writes key 201 = 72 into the caller's args and sends 829 with them, while onExit builds
 * its own message for 825. Commands 428 and 629 unwind to the root state and then push the
 * ToggleFlagHolder state with the same args, and 429 just pops.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class BookmarkHandler extends BaseCommand {

	public static BookmarkHandler getInstance() {
		return BookmarkHolder.INSTANCE;
	}

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {
		// This writes into the caller's message rather than a fresh one, so args must be non-null,
		// and the caller sees key 201 set to 72 afterwards.
		args.put(201, 72);

		stateMachine.processCommand(829, args, null);
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		Message2 mesage2 = Message2.obtain().put(201, 72);

		stateMachine.processCommand(825, mesage2, null);

		mesage2.recycle();
	}

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		switch (cmd) {
		// Here 629 goes with 428, not with 429 as in the other handlers. The
		// RootStateHolder call comes before the ToggleFlagHolder call.
		case 428:
		case 629:
			stateMachine.backTo(RootStateHolder.instance, null, null);
			stateMachine.push(ToggleFlagHolder.INSTANCE, args, null);
			break;

		case 429:
			stateMachine.popState(null, null);
			break;
		default:
			processed = false;
			break;
		}
		return processed;
	}

}
