/*
 * Only in the RootStateHandler state, and only when a name is set, issues command 232 with fresh
 * arguments. These carry the name under key 37, flags under key 113 and three fixed booleans. The
 * constructor sets flags to -2, and the arguments are recycled as soon as processCommand returns.
 */
package com.ucweb.controller.action;

import com.ucweb.controller.command.RootStateHandler;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class NamedCommand extends Action {
	int flags = -1;
	String name;

	public NamedCommand(final String commandName) {
		super();
		this.name = commandName;
		this.flags = -2;
	}

	@Override
	public final boolean handle(final StateMachine machine) {
		if ((this.name == null)
				|| (RootStateHandler.getInstance() != machine.getCurrentState())) {
			return false;
		}
		final Message2 args = Message2.obtain();
		args.put(37, name);
		args.put(108, Boolean.valueOf(false));
		args.put(296, Boolean.valueOf(true));
		args.put(292, Boolean.valueOf(true));
		args.put(113, Integer.valueOf(flags));
		machine.processCommand(232, args, null);
		args.recycle();
		return true;
	}
}
