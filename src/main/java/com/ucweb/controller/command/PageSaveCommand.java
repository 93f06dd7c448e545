/*
 * Announces the state by sending 829 on entry and 825 on exit. Each call carries a pooled message
 * with 31 under key 201, and that message is recycled right after the call. Commands 117, 429 and
 * 629 pop the state. Command 428 first sends 1082 and then falls through to the same pop.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class PageSaveCommand extends BaseCommand{

    @Override
    public void onEnter(final StateMachine stateMachine, State fromState, Message2 message, Message2 envelope) {
        // The payload comes from the pool and is recycled immediately, so processCommand must not
        // keep a reference to it.
        final Message2 msg = Message2.obtain().put(201, 31);
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public void onExit(final StateMachine stateMachine, State toState, Message2 message, Message2 envelope, Message2 retVal) {
        final Message2 msg = Message2.obtain().put(201, 31);
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, Message2 extras) {
        boolean handled = true;
        switch (command) {
            case 428 :
                stateMachine.processCommand(1082, null, null);
                // fall through
            case 117:
            case 429:
            case 629: {
                stateMachine.popState(null, null);
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }
}
