/*
 * A singleton state for the play-control panel, tagged 3 under key 201. Entering sends 829 with a
 * copy of dataIn plus the tag, and leaving sends 825 with a fresh tagged message. Commands 117,
 * 429 and 629 pop it. Command 428 forwards 859 or 1620 and then pops. Command 762 is consumed with
 * no action.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class PlayControlController extends DefaultController {
    public static PlayControlController getInstance() {
        return PlayControlHolder.instance;
    }

    PlayControlController() {
    }

    @Override
    public final boolean onCommand(StateMachine stateMachine, int commandId, Message2 dataIn, Message2 dataOut, Message2 extra) {
        switch (commandId) {
            case 117:
            case 429:
            case 629:
                stateMachine.popState(null, null);
                return true;
            case 428:
                // A missing key 26 defaults to true and selects 859; only an explicit false
                // selects 1620.
                if ((Boolean) Message2.getOrDefault(dataIn, 26, true))
                    stateMachine.processCommand(859, dataIn, null);
                else
                    stateMachine.processCommand(1620, dataIn, null);
                stateMachine.popState(null, null);
                return true;
            case 762:
                return true;
        }
        return false;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State prevState, Message2 dataIn, Message2 dataOut) {
        // Copies dataIn so the tag is added without changing the caller's message; the copy is
        // recycled after use.
        Message2 msg = Message2.copyOf(dataIn);
        msg.put(201, 3);
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public final void onExit(StateMachine stateMachine, State nextState, Message2 dataIn, Message2 dataOut, Message2 extra) {
        Message2 msg = Message2.obtain().put(201, 3);
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }
}
