/*
 * A state that sends 857 on entry and 858 on exit. It pops on 518, and on 519 it forwards its
 * arguments as 934 and then sends 819. Other codes return false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class WindowCommandHandler extends BaseCommand {
	@Override
    public void onEnter(StateMachine machine, State prev, Message2 args, Message2 sync) {
		machine.processCommand(857, args, null);
	}
	
	@Override
    public void onExit(StateMachine machine, State next, Message2 args, Message2 sync, Message2 ret) {
        machine.processCommand(858, null, null);
	}
	
	@Override
    public boolean onCommand(StateMachine machine, int code, Message2 args, Message2 sync, Message2 ret) {
		boolean ret2 = true;
		switch(code) {
		case 518: {
			machine.popState(null, null);
			break;
		}
		case 519: {
			machine.processCommand(934, args, null);
			machine.processCommand(819, null, null);
			break;
		}
		default:
			ret2 = false;
			break;
		}
		return ret2;
	}
}
