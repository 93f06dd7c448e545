/*
 * A base state that pops itself off the state machine when the back key is released, and passes
 * every other key event to the machine's own dispatch.
 */
package com.ucweb.tv.controller.base;

import android.view.KeyEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;

public class DefaultController extends State {
    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            stateMachine.popState(null, null);
        } else {
            return stateMachine.dispatchKeyDown(event);
        }
        return true;
    }
}
