/*
 * A stop state that issues command 159 on entry and 161 on exit. Its only handled command, 107,
 * pops the stack; every other command returns false.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class StopState extends DefaultController {

    StopState() {
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        // Stays false for any message other than 107.
        boolean result = false;

        switch (message) {
            case 107:
                stateMachine.popState(null, null);
                result = true;
                break;
        }

        return result;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        stateMachine.processCommand(159, null, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        stateMachine.processCommand(161, null, null);
    }

}
