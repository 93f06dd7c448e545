/*
 * A state shown for errors: entering issues command 138 with the target, and leaving issues 139
 * with nulls. Commands 428 and 429 forward to 141 and 142 and then pop the stack, 629 pops without
 * forwarding, and every other command returns false.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class ErrorState extends DefaultController {

    ErrorState() {
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        boolean result = false;

        switch (message) {
            case 428:
                // The forward is issued before popState, while target and instance are still the
                // ones this state received.
                stateMachine.processCommand(141, target, instance);
                result = true;
                stateMachine.popState(null, null);
                break;
            case 429:
                stateMachine.processCommand(142, target, instance);
                result = true;
                stateMachine.popState(null, null);
                break;
            case 629:
                stateMachine.popState(null, null);
                result = true;
                break;
        }

        return result;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        // Only the target is passed on; the parameter is dropped.
        stateMachine.processCommand(138, target, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        stateMachine.processCommand(139, null, null);
    }

}
