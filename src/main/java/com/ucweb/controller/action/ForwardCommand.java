/*
 * Sends target to the state machine under a fixed command code, except in the DefaultInputHandler
 * state. In that state handle returns false, so dispatch leaves target unrecycled.
 */
package com.ucweb.controller.action;

import com.ucweb.controller.command.DefaultInputHandler;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ForwardCommand extends Action {
	private int code;

	public ForwardCommand(final Message2 args, final int cmdType) {
		super();
		this.target = Message2.obtainFrom(args);
		this.code = cmdType;
	}

	@Override
	public final boolean handle(final StateMachine machine) {
		if (DefaultInputHandler.getInstance() == machine.getCurrentState()) {
			return false;
		}
		return machine.handleMessage(this.code, this.target, null);
	}
}
