/*
 * Sends target under the command id at key 61, defaulting to -1, but only while the current state
 * is the RootStateHandler or TypedCommandHandler singleton. In any other state nothing is sent and
 * handle returns false, so target is not recycled by dispatch.
 */
package com.ucweb.controller.action;

import com.ucweb.controller.command.RootStateHandler;
import com.ucweb.controller.command.TypedCommandHandler;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ModelForwardCommand extends Action {
	public ModelForwardCommand(final Message2 args) {
		super();
		this.target = Message2.obtainFrom(args);
	}

	@Override
	public final boolean handle(final StateMachine machine) {
		if ((machine.getCurrentState() == RootStateHandler.getInstance())
				|| (machine.getCurrentState() == TypedCommandHandler.getInstance())) {
			machine.handleMessage((Integer) Message2.getOrDefault(this.target, 61,
					Integer.valueOf(-1)), this.target, null);
			return true;
		}
		return false;
	}
}
