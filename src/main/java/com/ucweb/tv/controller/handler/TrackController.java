/*
 * A state tagged 11 under key 201 that closes itself after one of two commands. Command 629
 * forwards 1327 with dataOut. Command 104 copies key 100 from dataIn into key 380 of dataOut
 * before forwarding 1325. Both then pop the state. Entering writes the tag into dataIn and sends
 * 829, and leaving sends 825 with a fresh tagged message.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.AbstractController;

public final class TrackController extends AbstractController {
    @Override
    public final boolean onCommand(StateMachine stateMachine, int commandId, Message2 dataIn, Message2 dataOut, Message2 extra) {
        boolean ret;
        switch (commandId) {
            case 629:
                stateMachine.processCommand(1327, dataOut, null);
                stateMachine.popState(null, null);
                ret = true;
                break;
            case 104:
                // For command 104, dataOut must be non-null, since it is written here and then
                // passed on as the command's input.
                dataOut.put(380, dataIn.get(100));
                stateMachine.processCommand(1325, dataOut, null);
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
        dataIn.put(201, 11);
        stateMachine.processCommand(829, dataIn, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State nextState, Message2 dataIn, Message2 dataOut, Message2 extra) {
        Message2 msg = Message2.obtain().put(201, 11);
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

}
