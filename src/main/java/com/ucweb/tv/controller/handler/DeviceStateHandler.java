/*
 * Handles a state that sends 829 on entry and 825 on exit, each with key 201 set to 1, and pops
 * the state on commands 428, 429 and 629. On 428 it sends 840 first, then falls through to the
 * pop.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.AbstractController;

public final class DeviceStateHandler extends AbstractController {

    /**
     * The byte argument is unused; it lets DeviceStateHandlerHolder reach the private constructor.
     */
    DeviceStateHandler(byte unused) {
        this();
    }

    private DeviceStateHandler() {
        /* do nothing */
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int actionId, Message2 args,
            Message2 oldResult, Message2 newResult) {
        switch (actionId) {
            case 428: {
                stateMachine.processCommand(840, null, null);
            }
            // falls through to close the state
            case 429:
            case 629: {
                stateMachine.popState(null, null);
                return true;
            }
            default:
                // Other commands, including 117 which the alternate and sleep handlers accept, are
                // reported as unhandled.
                return false;
        }
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 args, Message2 results) {

        Message2 msg = Message2.obtain();
        msg.put(201, Integer.valueOf(1));
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 args, Message2 oldResult,
            Message2 newResult) {
        Message2 msg = Message2.obtain();
        msg.put(201, Integer.valueOf(1));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }
}
