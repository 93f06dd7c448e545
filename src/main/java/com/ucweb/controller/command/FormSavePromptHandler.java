/*
 * Form-save prompt state. On enter it tags the incoming message with key 201 = 103 and sends 829;
 * on exit it sends 825 with a fresh message carrying the same tag. Commands 147, 429, 629 and 428
 * send 1412 with key 182 set to false (true for 428), then return to root.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class FormSavePromptHandler extends BaseCommand {

	@Override
	public void onEnter(StateMachine stateMachine, State preState,
			Message2 postETag, Message2 postESTag) {
		postETag.put(201, Integer.valueOf(103));
		stateMachine.processCommand(829, postETag, null);
	}

	@Override
	public void onExit(StateMachine stateMachine, State nextState, Message2 postETag,
			Message2 postESTag, Message2 postRTag) {
		Message2 post = Message2.obtain().put(201, Integer.valueOf(103));
		stateMachine.processCommand(825, post, null);
		// The exit message was obtained in this method, so it is recycled here once 825 has been
		// sent.
		post.recycle();
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		boolean retVal = true;
		switch (cmd) {
		case 147:
		case 429:
		case 629: {
			args.put(182, Boolean.valueOf(false));
			sm.processCommand(1412, args, null);
			sm.backTo(RootStateHolder.instance, null, null);
			break;
		}
		case 428: {
			args.put(182, Boolean.valueOf(true));
			sm.processCommand(1412, args, null);
			sm.backTo(RootStateHolder.instance, null, null);
			break;
		}
		default: {
			retVal = false;
			break;
		}
		}
		return retVal;
	}
}
