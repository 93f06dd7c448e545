/*
 * Handles a state that sends 829 on entry and 825 on exit with key 201 set to 7, and pops the
 * state on 428, 429 or 629 after sending 122 for 428 only.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.AbstractController;

/**
 * Declares no constructor, so the implicit public no-argument one is what IdleStateHandlerHolder
 * calls.
 */
public final class IdleStateHandler extends AbstractController {

    @Override
    public boolean onCommand(StateMachine stateMachine, int actionId, Message2 args,
            Message2 oldResult, Message2 newResult) {
        switch (actionId) {
            case 428: {
                stateMachine.processCommand(122, null, null);
            }
            // falls through to close the state
            case 429:
            case 629: {
                stateMachine.popState(null, null);
                return true;
            }
            default:
                // The break leads to the same false result as returning directly: unmatched
                // commands are not consumed.
                break;
        }
        return false;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 args, Message2 results) {
        Message2 msg = Message2.obtain();
        msg.put(201, Integer.valueOf(7));
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 args, Message2 oldResult,
            Message2 newResult) {
        Message2 msg = Message2.obtain();
        msg.put(201, Integer.valueOf(7));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }
}
