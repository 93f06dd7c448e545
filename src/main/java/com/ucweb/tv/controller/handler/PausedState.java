/*
 * A paused state that issues command 48 on entry and 128 then 49 on exit. Command 47 pops it, and
 * other commands return false.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class PausedState extends DefaultController {

    PausedState() {
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        switch (message) {
            case 47:
                stateMachine.popState(null, null);
                return true;
        }
        return false;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        stateMachine.processCommand(48, null, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        // Exit commands carry no target or instance, whatever the pop passed in.
        stateMachine.processCommand(128, null, null);
        stateMachine.processCommand(49, null, null);
    }
}
