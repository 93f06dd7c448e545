/*
 * A state entered and left around a panel tagged 4 under key 201. Entering sends command 829 with
 * that tag, and leaving sends 825 with a fresh message that carries the same tag. While active, it
 * answers commands 428, 429 and 629 by popping itself, and 428 first forwards 865. Any other id
 * returns false.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class FullscreenController extends DefaultController {
    FullscreenController() {
    }

    @Override
    public final boolean onCommand(StateMachine stateMachine, int commandId, Message2 dataIn, Message2 dataOut, Message2 extra) {
        boolean ret = true;
        switch (commandId) {
            case 428:
                stateMachine.processCommand(865, dataIn, null);
                // falls through to leave the state
            case 429:
            case 629:
                stateMachine.popState(null, null);
                break;
            default:
                ret = false;
        }
        return ret;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State prevState, Message2 dataIn, Message2 dataOut) {
        // The tag is written into the caller's own dataIn, so the caller's message comes back with
        // key 201 changed.
        dataIn.put(201, 4);
        stateMachine.processCommand(829, dataIn, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State nextState, Message2 dataIn, Message2 dataOut, Message2 extra) {
        Message2 msg = Message2.obtain().put(201, 4);
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }
}
