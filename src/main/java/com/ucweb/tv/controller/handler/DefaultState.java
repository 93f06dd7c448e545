/*
 * A placeholder state that passes key, touch and command handling to the machine's own default
 * state, obtained through getDefaultState. A command the default state rejects is still reported
 * as handled. It is queued as a SendMessageCommand, which holds off until the machine is no longer
 * in this state.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.message.SendMessageCommand;

public final class DefaultState extends State {

    DefaultState() {

    }

    /**
     * Returns the shared object kept by SharedHandlerHolder; SendMessageCommand compares the
     * current state against it by reference.
     */
    public static DefaultState getInstance() {
        return SharedHandlerHolder.instance;
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        return stateMachine.getDefaultState().onKeyDown(stateMachine, event);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        // The default state is given null in place of instance.
        if (stateMachine.getDefaultState().onCommand(stateMachine, message, target, parameter, null)) {
            return true;
        }

        // Not handled yet: keep the message and resend it once the state has changed
        stateMachine.addPending(new SendMessageCommand(target, message));

        return true;
    }

    @Override
    public boolean onTouchEvent(StateMachine stateMachine, MotionEvent event) {
        return stateMachine.getDefaultState().onTouchEvent(stateMachine, event);
    }

}
