/*
 * Maps remote-control keys to numbered commands while this state is active, and goes back to the
 * NavigationKeyHandler shared instance on back. Entering sends 1613 and 971 with the caller's
 * args; leaving sends 1526, 972 and 763 and then 1612. NavigationKeyHandler pushes this state's
 * shared instance on command 672, and both back paths here use backTo with that same navigation
 * instance.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class DefaultKeyHandler extends State {

    /**
     * Used by DefaultKeyHandlerHolder; the byte is ignored.
     */
    DefaultKeyHandler(byte unused) {
        this();
    }

    private DefaultKeyHandler() {
        /* do nothing */
    }

    /**
     * Returns the DefaultKeyHandlerHolder field, the same object NavigationKeyHandler pushes on
     * command 672.
     */
    public static DefaultKeyHandler getInstance() {
        return DefaultKeyHandlerHolder.instance;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State state, Message2 args, Message2 result) {
        stateMachine.processCommand(1613, args, result);
        stateMachine.processCommand(971, args, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State state, Message2 args, Message2 oldResult,
            Message2 newResult) {
        stateMachine.processCommand(1526, null, null);
        stateMachine.processCommand(972, null, null);
        stateMachine.processCommand(763, null, null);
        // 1612 is sent last, after the three argument-less commands, and is the only exit command
        // that receives args and newResult.
        stateMachine.processCommand(1612, args, newResult);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int actionId, Message2 args,
            Message2 oldResult, Message2 newResult) {
        switch (actionId) {
            case 673:
            case 872: {
                stateMachine.backTo(NavigationKeyHandler.getInstance(), null, null);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {

        boolean handled = false;

        // Back acts on key-up only; a back key-down matches no branch and falls to
        // super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            stateMachine.backTo(NavigationKeyHandler.getInstance(), null, null);
            handled = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Volume down and D-pad down both send 1404, and volume up and D-pad up both send
            // 1403; every key below reacts to ACTION_DOWN only.
            stateMachine.processCommand(1404, null, null);
            handled = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            stateMachine.processCommand(1403, null, null);
            handled = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            stateMachine.processCommand(1403, null, null);
            handled = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            stateMachine.processCommand(1404, null, null);
            handled = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            stateMachine.processCommand(1406, null, null);
            handled = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            stateMachine.processCommand(1405, null, null);
            handled = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Center and Enter both send 1407.
            stateMachine.processCommand(1407, null, null);
            handled = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            stateMachine.processCommand(1407, null, null);
            handled = true;
        }

        // Keys matched above are consumed; anything else, including key-up events other than back,
        // is left to State.onKeyDown.
        return handled ? true : super.onKeyDown(stateMachine, event);
    }
}
