/*
 * Handles the main navigation state: it routes keys, pushes the multi-window, default-key and
 * track states, and on entry may push an exit or stop state based on queried flags. onEnter and
 * onResume both send 15 and 298; onExit and onPause both run resetState.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;
import com.ucweb.tv.remote.KeyEventHandler;

public final class NavigationKeyHandler extends DefaultController {

    NavigationKeyHandler(byte unused) {
        this();
    }

    private NavigationKeyHandler() {
        /* do nothing */
    }

    /**
     * Returns the holder's instance; DefaultKeyHandler uses it as its backTo target.
     */
    public static NavigationKeyHandler getInstance() {
        return NavigationKeyHandlerHolder.instance;
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 64 is sent for both key-down and key-up of back; only key-up is consumed here.
            stateMachine.processCommand(64, null, null);
            if (event.getAction() == KeyEvent.ACTION_UP) {
                stateMachine.processCommand(306, null, null);
                return true;
            }
            return stateMachine.dispatchKeyDown(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Menu mirrors back: 64 on both halves, and only key-up pushes the multi-window state.
            stateMachine.processCommand(64, null, null);
            if (event.getAction() == KeyEvent.ACTION_UP) {
                stateMachine.push(MultiWindowKeyHandlerHolder.instance, null, null);
                return true;
            }
            return stateMachine.dispatchKeyDown(event);
        } else {
            Message2 reply = Message2.obtain();
            stateMachine.processCommand(62, null, reply);
            // Key 77 of the 62 reply defaults to false; the value is copied into isActive before
            // reply is recycled.
            boolean isActive = (Boolean) reply.getOrDefault(77, false);
            reply.recycle();

            boolean result;
            if (isActive) {
                // A new KeyEventHandler is created per event; when it returns false the event
                // still reaches dispatchKeyDown.
                KeyEventHandler handler = new KeyEventHandler(stateMachine);
                result = handler.handleInputEvent(event);
                if (result) {
                    return result;
                }
            }

            result = stateMachine.dispatchKeyDown(event);
            return result;
        }
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int actionId, Message2 args, Message2 oldResult,
            Message2 newResult) {
        switch (actionId) {
            case 11: {
                stateMachine.popState(null, null);
                return true;
            }
            case 21: {
                // Commands 21, 22 and 23 forward to 39, 40 and 41 with the same args and result.
                stateMachine.processCommand(39, args, newResult);
                return true;
            }
            case 22: {
                stateMachine.processCommand(40, args, newResult);
                return true;
            }
            case 23: {
                stateMachine.processCommand(41, args, newResult);
                return true;
            }
            case 672: {
                // Pushes the DefaultKeyHandler instance, whose back handling returns here through
                // backTo.
                stateMachine.push(DefaultKeyHandlerHolder.instance, args, newResult);
                return true;
            }
            case 826: {
                stateMachine.push(TrackHolder.instance, args, newResult);
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 args, Message2 results) {
        stateMachine.processCommand(15, null, null);

        // 17 and 298 get the entry args and results; onResume later sends 298 again with 61 in
        // place of 17.
        stateMachine.processCommand(17, args, results);
        stateMachine.processCommand(298, args, results);

        Message2 reply = Message2.obtain();
        stateMachine.processCommand(165, null, reply);
        // Key 244 of each query reply defaults to false. If 165 reports true, 164 decides whether
        // the exit state is pushed; otherwise 163 decides on the stop state. For example 165 false
        // and 163 true pushes StopStateHolder.INSTANCE and sets shouldExit to true.
        boolean isReady = (Boolean) Message2.safeGet(reply, 244, Boolean.valueOf(false));
        reply.recycle();

        boolean shouldExit;
        if (isReady) {
            Message2 exitReply = Message2.obtain();
            stateMachine.processCommand(164, null, exitReply);
            boolean isExiting = (Boolean) Message2.safeGet(exitReply, 244, Boolean.valueOf(false));
            exitReply.recycle();
            if (isExiting) {
                stateMachine.push(ExitStateHolder.INSTANCE, args, results);
                shouldExit = true;
            } else {
                shouldExit = false;
            }
        } else {
            Message2 stopReply = Message2.obtain();
            stateMachine.processCommand(163, null, stopReply);
            boolean isStopped = (Boolean) Message2.safeGet(stopReply, 244, Boolean.valueOf(false));
            stopReply.recycle();
            if (isStopped) {
                stateMachine.push(StopStateHolder.INSTANCE, args, results);
                shouldExit = true;
            } else {
                shouldExit = false;
            }
        }

        // 167 is sent after any push, with key 77 telling whether an exit or stop state was
        // pushed.
        Message2 hide = Message2.obtain().put(77, Boolean.valueOf(shouldExit));
        stateMachine.processCommand(167, hide, null);
        hide.recycle();
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 args, Message2 oldResult,
            Message2 newResult) {
        stateMachine.processCommand(125, null, null);
        // States are compared by identity, so only the holder instances themselves trigger 126 or
        // 127.
        if (MainStateHolder.INSTANCE == toState) {
            stateMachine.processCommand(126, null, null);
        } else if (SearchStateHolder.INSTANCE == toState) {
            stateMachine.processCommand(127, null, null);
        }
        stateMachine.processCommand(14, null, null);
        stateMachine.processCommand(34, null, null);
        resetState(stateMachine);
    }

    @Override
    public void onResume(StateMachine stateMachine, Message2 args, Message2 reply) {
        stateMachine.processCommand(15, null, null);
        stateMachine.processCommand(298, args, reply);
        stateMachine.processCommand(61, args, reply);
    }

    @Override
    public void onPause(StateMachine stateMachine) {
        resetState(stateMachine);
    }

    /**
     * Sends 46, 64, 68 and 69 in that order.
     */
    private static void resetState(StateMachine stateMachine) {
        stateMachine.processCommand(46, null, null);
        stateMachine.processCommand(64, null, null);
        stateMachine.processCommand(68, null, null);
        stateMachine.processCommand(69, null, null);
    }
}
