/*
 * A player state that issues command 112 with the target on entry and 113 on exit. Command 416
 * pops it, and 586 and 587 both forward to 158.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class PlayerState extends DefaultController {

    PlayerState() {
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        switch (message) {
            case 416:
                stateMachine.popState(null, null);
                return true;
            // Both ids share one branch and forward only the target, dropping instance.
            case 586:
            case 587:
                stateMachine.processCommand(158, target, null);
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
