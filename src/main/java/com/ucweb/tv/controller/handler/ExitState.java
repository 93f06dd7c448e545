/*
 * A state that issues command 160 on entry and 162 on exit. Its only handled command, 108, pops
 * the stack; every other command returns false to the machine.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class ExitState extends DefaultController {

    ExitState() {
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        // Stays false for any message other than 108.
        boolean result = false;

        switch (message) {
            case 108:
                stateMachine.popState(null, null);
                result = true;
                break;
        }

        return result;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        stateMachine.processCommand(160, null, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        stateMachine.processCommand(162, null, null);
    }

}
