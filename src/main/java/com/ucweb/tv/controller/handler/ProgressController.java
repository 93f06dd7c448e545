/*
 * A singleton state tagged 10 under key 201, which the command router pushes. Entering writes the
 * tag into dataIn and sends 829, and leaving sends 825 with a fresh tagged message. Command 429
 * forwards 449 and command 428 forwards 448, each passing extra along, and both then pop the
 * state. Any other id returns false.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * Unlike most states here, it extends State directly rather than DefaultController.
 */
public final class ProgressController extends State {
    public static ProgressController getInstance() {
        return ProgressHolder.instance;
    }

    ProgressController() {
    }

    @Override
    public final boolean onCommand(StateMachine stateMachine, int commandId, Message2 dataIn, Message2 dataOut, Message2 extra) {
        boolean ret;
        switch (commandId) {
            case 429:
                stateMachine.processCommand(449, dataIn, extra);
                stateMachine.popState(null, null);
                ret = true;
                break;
            case 428:
                stateMachine.processCommand(448, dataIn, extra);
                stateMachine.popState(null, null);
                ret = true;
                break;
            default:
                ret = false;
        }
        return ret;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State prevState, Message2 dataIn, Message2 dataOut) {
        dataIn.put(201, 10);
        stateMachine.processCommand(829, dataIn, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State nextState, Message2 dataIn, Message2 dataOut, Message2 extra) {
        Message2 msg = Message2.obtain().put(201, 10);
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        // Defers to the base State handling, so the back-release pop from DefaultController is not
        // inherited here.
        return super.onKeyDown(stateMachine, event);
    }
}
