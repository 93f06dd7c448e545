/*
 * Handles a state that sends command 829 on entry and 825 on exit, each with key 201 set to 5, and
 * pops the state on commands 117, 428, 429 or 629. Command 428 first sends 854 with key 311 set to
 * true, then falls into the same pop.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class AlternateStateHandler extends DefaultController {

    /**
     * Package-private entry point for AlternateStateHandlerHolder; the byte argument is ignored
     * and only selects this overload over the private constructor.
     */
    AlternateStateHandler(byte unused) {
        this();
    }

    private AlternateStateHandler() {
        /* do nothing */
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int actionId, Message2 args,
            Message2 oldResult, Message2 newResult) {
        switch (actionId) {
            case 428: {
                Message2 msg = Message2.obtain();
                msg.put(311, Boolean.valueOf(true));
                // The message is recycled as soon as processCommand returns, so nothing after this
                // line may touch msg.
                stateMachine.processCommand(854, msg, null);
                msg.recycle();
            }
            // falls through to close the state
            case 117:
            case 429:
            case 629: {
                stateMachine.popState(null, null);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 args, Message2 results) {
        Message2 msg = Message2.obtain();
        msg.put(201, Integer.valueOf(5));
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 args, Message2 oldResult,
            Message2 newResult) {
        Message2 msg = Message2.obtain();
        msg.put(201, Integer.valueOf(5));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }
}
