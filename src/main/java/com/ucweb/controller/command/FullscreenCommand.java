/*
 * Fullscreen-style state. Entering sends 191 and then 1242 with the entry message; leaving sends
 * 1243. Commands 532 and 534 pop straight away. Commands 797, 799 and 800 first forward the
 * message as 1244, 1246 or 1247 and then pop. Command 798 forwards 1245, unwinds to the root
 * state, then sends 298 with the same message.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class FullscreenCommand extends BaseCommand {
	@Override
	public void onEnter(StateMachine stateMachine, State fromState, Message2 msg, Message2 envelope) {
		stateMachine.processCommand(191, null, null);
		stateMachine.processCommand(1242, msg, null);
	}

	@Override
	public void onExit(StateMachine stateMachine, State toState, Message2 msg, Message2 envelope, Message2 retVal) {
		stateMachine.processCommand(1243, null, null);
	}

	@Override
	public void onEvent(StateMachine stateMachine, int event) {
		// Every event pops this state; the event number is never inspected.
		stateMachine.popState(null, null);
	}

	@Override
	public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, Message2 extras) {
		boolean handled = true;
		switch (command) {
			case 532:
			case 534:
				stateMachine.popState(null, null);
				break;
			case 797 : {
				stateMachine.processCommand(1244, message, null);
				stateMachine.popState(null, null);
				break;
			}
			case 798 : {
				stateMachine.processCommand(1245, message, null);
				stateMachine.backTo(RootStateHolder.instance, message, null);
				stateMachine.processCommand(298, message, null);
				break;
			}
			case 799 : {
				stateMachine.processCommand(1246, message, null);
				stateMachine.popState(null, null);
				break;
			}
			case 800 : {
				stateMachine.processCommand(1247, message, null);
				stateMachine.popState(null, null);
				break;
			}
			default:
				handled = false;
				break;
		}
		return handled;
	}
}
