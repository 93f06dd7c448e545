/*
 * A replay state that issues 112 on entry, issues 113 on exit and pops on 416, matching the player
 * state. It has no branch for 586 or 587, so those return false here.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class ReplayState extends DefaultController {

    ReplayState() {
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        switch (message) {
            case 416:
                stateMachine.popState(null, null);
                return true;
        }
        return false;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        stateMachine.processCommand(112, target, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        stateMachine.processCommand(113, null, null);
    }
}
