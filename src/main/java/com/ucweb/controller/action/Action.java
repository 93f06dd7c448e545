/*
 * Base for deferred commands that run against a StateMachine. A subclass does its work in handle,
 * and dispatch recycles the Message2 held in target only when handle reports success.
 */
package com.ucweb.controller.action;

import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public abstract class Action {
	protected Message2 target;

	public Action() {
		super();
	}

	public Action(final Message2 args) {
		super();
		this.target = Message2.obtainFrom(args);
	}

	public final boolean dispatch(final StateMachine machine) {
		final boolean success = this.handle(machine);
		if (success && (this.target != null)) {
			this.target.recycle();
		}
		return success;
	}

	public abstract boolean handle(StateMachine arg);
}
