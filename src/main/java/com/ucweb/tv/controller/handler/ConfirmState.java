/*
 * Handles a confirmation step on the state stack. On command 10 it first pops the stack if the
 * parameter carries true under key 77, then issues command 11 and pushes the navigation key
 * handler state, passing pushState's extra true flag. Entering issues commands 15 then 12. Leaving
 * issues a command chosen by the destination state, and then command 13 in every case.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class ConfirmState extends DefaultController {

    ConfirmState() {
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        switch (message) {
            case 10:
                if (parameter != null) {
                    // A missing key 77 defaults to false, so only an explicit true pops before the
                    // push below; a null parameter skips the check entirely.
                    Boolean remove = (Boolean)parameter.getOrDefault(77, false);
                    if (remove) {
                        stateMachine.popState(null, null);
                    }
                }

                // Command 11 runs before the push, so it uses the same target and instance the
                // navigation state then receives.
                stateMachine.processCommand(11, target, instance);
                stateMachine.pushState(NavigationKeyHandlerHolder.instance, target, instance, true);
                return true;
        }

        return false;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        stateMachine.processCommand(15, target, parameter);
        stateMachine.processCommand(12, target, parameter);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        // Only the first matching destination adds its commands; any other destination gets only
        // command 13.
        if (MainStateHolder.INSTANCE.equals(to)) {
            stateMachine.processCommand(126, null, null);
            stateMachine.processCommand(14, null, null);
        } else if (NavigationKeyHandlerHolder.instance.equals(to)) {
            stateMachine.processCommand(15, null, null);
        } else if (SearchStateHolder.INSTANCE.equals(to)) {
            stateMachine.processCommand(14, null, null);
        }

        stateMachine.processCommand(13, null, null);
    }

}
