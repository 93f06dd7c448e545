/*
 * A search state that extends State directly rather than DefaultController. Releasing BACK pops
 * it. Any other key, including BACK with another action, goes to dispatchKeyDown, and that result
 * is returned. Entry issues 14, 96 and 97 with target and parameter; exit issues 125 and 98 with
 * nulls. Commands forward to other ids, pop on 50, push the confirm state on 53, or issue
 * preparatory commands and then push the navigation handler.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class SearchState extends State {

    SearchState() {
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        // Starts true so the BACK branch reports handled.
        boolean handled = true;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            stateMachine.popState(null, null);
        } else {
            handled = stateMachine.dispatchKeyDown(event);
        }

        return handled;
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        switch (message) {
            case 41:
                // Command 17 is issued before the push, so it runs before the navigation state is
                // entered.
                stateMachine.processCommand(17, target, instance);
                stateMachine.push(NavigationKeyHandlerHolder.instance, target, instance);
                return true;
            case 42:
                // Forwards to 97, the same command onEnter issues last.
                stateMachine.processCommand(97, target, instance);
                return true;
            case 50:
                stateMachine.popState(null, null);
                return true;
            case 51:
                stateMachine.processCommand(99, target, instance);
                return true;
            case 52:
                stateMachine.processCommand(92, target, instance);
                return true;
            case 53:
                stateMachine.push(ConfirmStateHolder.INSTANCE, target, instance);
                return true;
            case 54:
                // Same as 41 but adds command 15 first, giving the order 15, 17, then the push.
                stateMachine.processCommand(15, target, instance);
                stateMachine.processCommand(17, target, instance);
                stateMachine.push(NavigationKeyHandlerHolder.instance, target, instance);
                return true;
            case 56:
                stateMachine.processCommand(95, target, instance);
                return true;
        }
        return false;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        stateMachine.processCommand(14, target, parameter);
        stateMachine.processCommand(96, target, parameter);
        stateMachine.processCommand(97, target, parameter);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        stateMachine.processCommand(125, null, null);
        stateMachine.processCommand(98, null, null);
    }

}
