/*
 * Sends target under the command id stored at key 61, or -1 when the key is absent. It always
 * reports success, so dispatch recycles target.
 */
package com.ucweb.controller.action;

import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class IdCommand extends Action {
	public IdCommand(final Message2 args) {
		super(args);
	}

	@Override
	public final boolean handle(final StateMachine machine) {
		machine.handleMessage((Integer) Message2.getOrDefault(this.target, 61,
				Integer.valueOf(-1)), this.target, null);
		return true;
	}
}
