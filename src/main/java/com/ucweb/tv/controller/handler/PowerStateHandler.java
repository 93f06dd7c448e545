/*
 * Handles a state that sends 829 on entry and 825 on exit with key 201 set to 6, and pops the
 * state on 428, 429 or 629. MenuKeyHandler pushes its shared instance on menu key-up when command
 * 119 allows it.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class PowerStateHandler extends DefaultController {

    /**
     * The byte argument is ignored; it gives PowerStateHandlerHolder access while the no-argument
     * constructor stays private.
     */
    PowerStateHandler(byte unused) {
        this();
    }

    private PowerStateHandler() {
        /* do nothing */
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int actionId, Message2 args,
            Message2 oldResult, Message2 newResult) {
        switch (actionId) {
            case 428: {
                // 428 sends 120 before falling into the pop; without the fall-through, 428 would
                // not pop the state.
                stateMachine.processCommand(120, null, null);
            }
            // falls through to close the state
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
        msg.put(201, Integer.valueOf(6));
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 args, Message2 oldResult,
            Message2 newResult) {
        Message2 msg = Message2.obtain();
        msg.put(201, Integer.valueOf(6));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }
}
