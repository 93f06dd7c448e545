/*
 * State that ItemActionHandler pushes on 811. Entry writes key 201 = 3 into args and sends 829,
 * and exit sends 825 with a message of its own. On 428 with args, it sets key 213 to 6 and key 77
 * to true and sends 852, then falls through, so 428, 117, 429 and 629 all pop.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ReaderHandler extends BaseCommand {

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		switch (cmd) {
		case 428:
       
        	// Unlike DownloadHandler, this step reads nothing from key 205, so 852 gets the args
        	// as given plus these two keys.
        	if (args != null) {
				args.put(213, 6);
				args.put(77, true);
				stateMachine.processCommand(852, args, null);
			}
			// falls through
       
		case 117:
            case 429:
            case 629:
        
			stateMachine.popState(null, null);
			break;

		default:
			processed = false;
			break;
		}

		return processed;
	}

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {

		args.put(201, 3);

		stateMachine.processCommand(829, args, null);
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		Message2 mesage2 = Message2.obtain().put(201, 3);

		stateMachine.processCommand(825, mesage2, null);

		mesage2.recycle();
	}

}
