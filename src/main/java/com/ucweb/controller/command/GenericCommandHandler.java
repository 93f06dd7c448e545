/*
 * A state that sends 1375 on entry and 1378 on exit, and sends 942 for any event. It pops itself
 * on 848, 849, 147 or 629; for 848 it first forwards its arguments as command 852, with key 213
 * set to 4.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class GenericCommandHandler extends State {

    @Override
    public void onExit(StateMachine machine, State next, Message2 args, Message2 sync, Message2 ret) {
        machine.processCommand(1378, null, null);
    }

    @Override
    public void onEnter(StateMachine current, State prev, Message2 arg, Message2 sync) {
        current.processCommand(1375, arg, null);
    }

    @Override
    public void onEvent(StateMachine machine, int eventId) {
        machine.processCommand(942, null, null);
    }

    @Override
    public boolean onCommand(StateMachine current, int code, Message2 arg, Message2 sync, Message2 ret) {
        // Starts as handled; only the default case sets it to false.
        boolean ret2 = true;
        switch (code) {
            case 848: {
                // Writes into the caller's message, so arg must be non-null; 852 is sent before
                // the pop.
                arg.put(213, 4);
                current.processCommand(852, arg, null);
                current.popState(null, null);
                break;
            }
            case 849:
            case 147:
            case 629: { // back key
                current.popState(null, null);
                break;
            }
            default:
                ret2 = false;
            	break;
        }
        return ret2;
    }

    GenericCommandHandler() {}
}
