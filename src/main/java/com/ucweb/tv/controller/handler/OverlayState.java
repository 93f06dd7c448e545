/*
 * An overlay state, pushed by the main state on command 93. Releasing BACK pops it. Releasing MENU
 * asks the overlay for its state through command 140, and pushes the error state with the returned
 * stream when the flag is true. Every other key goes to dispatchKeyDown. Command 47 also pops it.
 * On exit, 148 runs only when 147 reports unhandled, then 135 runs.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;
import com.ucweb.tv.model.Stream;

public final class OverlayState extends DefaultController {

    OverlayState() {
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            stateMachine.popState(null, null);

            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            // Ask the overlay for its state and the current stream
            Message2 message = Message2.obtain();
            // Command 140 fills message in place; key 77 has to hold a non-null Boolean for the
            // unboxing below, and key 354 the stream.
            stateMachine.processCommand(140, null, message);
            boolean isOutted = (Boolean)message.get(77);
            Stream stream = (Stream)message.get(354);
            // Both values are read out before recycle, so they outlive the reused message.
            message.recycle();

            // With a false flag, MENU falls through to dispatchKeyDown like any other key.
            if (isOutted) {
                // A separate message carries the stream as the error state's target and is
                // recycled right after the push.
                Message2 targetMessage = Message2.obtain().put(354, stream);
                stateMachine.push(ErrorStateHolder.INSTANCE, targetMessage, null);
                targetMessage.recycle();

                return true;
            }
        }

        return stateMachine.dispatchKeyDown(event);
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
        stateMachine.processCommand(146, target, parameter);
        stateMachine.processCommand(134, target, parameter);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        if (!stateMachine.processCommand(147, target, instance)) {
            stateMachine.processCommand(148, target, instance);
        }
        stateMachine.processCommand(135, target, instance);
    }

}
