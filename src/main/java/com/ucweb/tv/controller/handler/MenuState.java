/*
 * A menu state that issues commands 14 and 54 on entry and 131 and 55 on exit. Command 47 pops it.
 * Commands 77, 106 and 415 push the sleep, player and replay states. Commands 78 to 83 and 88 each
 * forward to another command id with only the target.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class MenuState extends DefaultController {

    MenuState() {
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        switch (message) {
            case 47:
                stateMachine.popState(null, null);
                return true;
            case 77:
                stateMachine.push(SleepStateHandlerHolder.instance, target, instance);
                return true;
            // Forwarded commands pass null for instance, while the pushes above and below keep
            // both target and instance.
            case 78:
                stateMachine.processCommand(774, target, null);
                return true;
            case 79:
                stateMachine.processCommand(110, target, null);
                return true;
            case 80:
                stateMachine.processCommand(991, target, null);
                return true;
            case 81:
                stateMachine.processCommand(111, target, null);
                return true;
            case 82:
                stateMachine.processCommand(994, target, null);
                return true;
            case 83:
                stateMachine.processCommand(1001, target, null);
                return true;
            case 88:
                stateMachine.processCommand(117, target, null);
                return true;
            case 106:
                stateMachine.push(PlayerStateHolder.INSTANCE, target, instance);
                return true;
            case 415:
                stateMachine.push(ReplayStateHolder.INSTANCE, target, instance);
                return true;

        }
        return false;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        // Entry commands receive the incoming target and parameter; the exit commands below
        // receive nulls.
        stateMachine.processCommand(14, target, parameter);
        stateMachine.processCommand(54, null, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        stateMachine.processCommand(131, null, null);
        stateMachine.processCommand(55, null, null);
    }
}
