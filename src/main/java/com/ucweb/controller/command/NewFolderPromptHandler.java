/*
 * Prompt state kept as one eagerly created instance, behind a private constructor and getInstance.
 * For the 829 sent on entry and the 825 sent on exit, it uses key 201 = 18, the same value as
 * DownloadHandler. On 428 with args, it copies the first string under key 205 into key 60, sets
 * key 213 to 3 and sends 852. Commands 117, 429 and 629, and 428 after that step, pop the state.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class NewFolderPromptHandler extends BaseCommand {

	/**
	 * The constructor is private, so INSTANCE is the only object that getInstance can return.
	 */
	private NewFolderPromptHandler() {

	}

	private static final NewFolderPromptHandler INSTANCE = new NewFolderPromptHandler();

	public static NewFolderPromptHandler getInstance() {
		return INSTANCE;
	}

	@Override
	public final void onEnter(StateMachine stateMachine, State oldState, Message2 args, Message2 userData) {

		args.put(201, 18);
		stateMachine.processCommand(829, args, null);
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {

		Message2 mesage2 = Message2.obtain().put(201, 18);
		stateMachine.processCommand(825, mesage2, null);
		mesage2.recycle();
	}

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {

		boolean processed = true;

		switch (cmd) {
		
		case 428:
			// A null args skips 852 but still falls through to the pop.
			if (args != null) {
				
				String[] szStringArray = (String[]) args.get(205);
				args.put(60, szStringArray[0]);
				// Key 213 is 3 here, while DownloadHandler sets it to 5. That is the only
				// difference in this step between the two handlers.
				args.put(213, 3);
				stateMachine.processCommand(852, args, null);
			}
			// falls through
		case 117:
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

}
