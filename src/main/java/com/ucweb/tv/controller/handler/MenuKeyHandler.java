/*
 * Handles a menu state: entering sends 52, leaving sends 130 then 53. On key-up, back pops the
 * state and menu asks command 119 whether to push the PowerStateHandler instance; all other key
 * events go to dispatchKeyDown. Commands 47, 86 and 89 pop the state, push the
 * NavigationKeyHandler instance, or forward to 941.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class MenuKeyHandler extends DefaultController {

    MenuKeyHandler(byte unused) {
        this();
    }

    private MenuKeyHandler() {
        /* do nothing */
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        // Only key-up events are acted on; key-down for back or menu falls through to
        // dispatchKeyDown.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                stateMachine.popState(null, null);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                Message2 reply = Message2.obtain();
                stateMachine.processCommand(119, null, reply);
                // Key 20 of the 119 reply is cast and unboxed to a boolean, so it is expected to
                // hold a Boolean.
                boolean canShow = (Boolean) reply.get(20);
                if (canShow) {
                    stateMachine.push(PowerStateHandlerHolder.instance, null, null);
                }
                reply.recycle();
                // Menu key-up is consumed whether or not the power state was pushed.
                return true;
            }
        }
        return stateMachine.dispatchKeyDown(event);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int actionId, Message2 args,
            Message2 oldResult, Message2 newResult) {
        switch (actionId) {
            case 47: {
                stateMachine.popState(null, null);
                return true;
            }
            case 86: {
                stateMachine.push(NavigationKeyHandlerHolder.instance, args, newResult);
                return true;
            }
            case 89: {
                stateMachine.processCommand(941, args, newResult);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 args, Message2 results) {
        stateMachine.processCommand(52, null, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 args, Message2 oldResult,
            Message2 newResult) {
        stateMachine.processCommand(130, null, null);
        stateMachine.processCommand(53, null, null);
    }
}
