/*
 * Download prompt state. Entry writes key 201 into the caller's args and sends 829, and exit sends
 * 825 with a message of its own. On 428 with non-null args, it copies the first string of the
 * array under key 205 into key 60, sets key 213 to 5 and sends 852. It then pops, just as 429 and
 * 629 do.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * Entry and exit use key 201 with the value 18, the same value NewFolderPromptHandler uses.
 * Command 117 is not handled here.
 */
public final class DownloadHandler extends BaseCommand {

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		switch (cmd) {
		case 428:
			// A null args skips the 852 request, but the fall-through still pops the state.
			if (args != null) {
				// Only element 0 of the array is used, so the array under key 205 must have at
				// least one element.
				String[] szStringArray = (String[]) args.get(205);
				args.put(60, szStringArray[0]);
				args.put(213, 5);
				stateMachine.processCommand(852, args, null);
			}
			// falls through
		case 429:
		case 629:
			stateMachine.popState(null, null);
			processed = true;
			break;
		default:
			processed = false;
			break;
		}

		return processed;
	}

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {
		args.put(201, 18);
		stateMachine.processCommand(829, args, null);
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		Message2 mesage2 = Message2.obtain().put(201, 18);
		stateMachine.processCommand(825, mesage2, null);
		mesage2.recycle();
	}

}
