/*
 * Handles a state that sends 829 on entry and 825 on exit with key 201 set to 2, and pops the
 * state on 117, 428, 429 or 629; only 428 sends 1171 before the pop.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class SleepStateHandler extends DefaultController {

	/**
	 * The byte is unused; it lets SleepStateHandlerHolder call the private constructor.
	 */
	SleepStateHandler(byte unused) {
		this();
	}

	private SleepStateHandler() {
		/* do nothing */
	}

	@Override
	public boolean onCommand(StateMachine stateMachine, int actionId,
			Message2 args, Message2 oldResult, Message2 newResult) {
		switch (actionId) {
		case 428: {
			stateMachine.processCommand(1171, null, null);
		}
		// falls through to close the state
		case 117:
		case 429:
		case 629: {
			stateMachine.popState(null, null);
			return true;
		}
		default:
			return false;
		}
	}

	@Override
	public void onEnter(StateMachine stateMachine, State fromState,
			Message2 args, Message2 results) {

		Message2 msg = Message2.obtain();
		msg.put(201, Integer.valueOf(2));
		stateMachine.processCommand(829,
				msg, null);
		msg.recycle();
	}

	@Override
	public void onExit(StateMachine stateMachine, State toState, Message2 args,
			Message2 oldResult, Message2 newResult) {
		Message2 msg = Message2.obtain();
		msg.put(201, Integer.valueOf(2));
		stateMachine.processCommand(825,
				msg, null);
		msg.recycle();
	}
}
