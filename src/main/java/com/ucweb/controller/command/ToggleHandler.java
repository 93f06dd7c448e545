/*
 * Singleton state marked by 67 under key 201, sending 829 on enter and 825 on exit, each in a
 * Message2 obtained and recycled here. It extends State directly rather than BaseCommand. Each
 * handled command sends a boolean under key 398 with command 1423, passing oldState as the result
 * argument, then sends 1422 and pops.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ToggleHandler extends State {
	private static final ToggleHandler INSTANCE;

	static {
		INSTANCE = new ToggleHandler();
	}

	public static ToggleHandler getInstance() {
		return INSTANCE;
	}

	@Override
	public final void onExit(final StateMachine sm,
			final State previous,
			final Message2 oldState,
			final Message2 from,
			final Message2 to) {
		final Message2 args = Message2.obtain();
		args.put(201, Integer.valueOf(67));
		sm.processCommand(825, args, null);
		args.recycle();
	}

	@Override
	public final void onEnter(final StateMachine sm,
			final State previous,
			final Message2 from,
			final Message2 to) {
		final Message2 args = Message2.obtain();
		args.put(201, Integer.valueOf(67));
		sm.processCommand(829, args, null);
		args.recycle();
	}

	@Override
	public final boolean onCommand(final StateMachine sm,
			final int command,
			final Message2 from,
			final Message2 to,
			final Message2 oldState) {
		boolean res = true;
		switch (command) {
		// Command 429 reports true under key 398, while 428 and 629 report false. In both branches
		// the arguments are recycled before 1422 and the pop.
		case 429: {
			Message2 args = Message2.obtain();
			args.put(398, Boolean.valueOf(true));
			sm.processCommand(1423, args, oldState);
			args.recycle();
			sm.processCommand(1422, null, null);
			sm.popState(null, null);
			break;
		}
		case 428:
		case 629:
			final Message2 args2 = Message2.obtain();
			args2.put(398, Boolean.valueOf(false));
			sm.processCommand(1423, args2, oldState);
			args2.recycle();
			sm.processCommand(1422, null, null);
			sm.popState(null, null);
			break;
		default:
			res = false;
		}
		return res;
	}
}
