/*
 * Handles a multi-window state: entering sends 21 then 19, leaving sends 20 then 22. Back or menu
 * key-up pops it, and other key events go to dispatchKeyDown. onCommand maps commands 11 to 73
 * onto other commands, pushes or navigates to other states, or delegates to MultiWindowActions.
 * NavigationKeyHandler pushes this state's shared instance on menu key-up.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;
import com.ucweb.tv.multiwin.MultiWindowActions;

public final class MultiWindowKeyHandler extends DefaultController {

    MultiWindowKeyHandler(byte unused) {
        this();
    }

    private MultiWindowKeyHandler() {
        /* do nothing */
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        // Back and menu close this state on key-up; their key-down events and every other key
        // reach dispatchKeyDown.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)
                && event.getAction() == KeyEvent.ACTION_UP) {
            stateMachine.popState(null, null);
            return true;
        } else {
            return stateMachine.dispatchKeyDown(event);
        }
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int actionId, Message2 args,
            Message2 oldResult, Message2 newResult) {
        switch (actionId) {
            case 11: {
                stateMachine.backTo(MainStateHolder.INSTANCE, args, newResult);
                return true;
            }
            case 25: {
                // The confirm state receives the message from obtainCopy with key 77 set to true;
                // that message is recycled after pushState returns.
                Message2 confirm = Message2.obtainCopy(args).put(77, Boolean.valueOf(true));
                stateMachine.pushState(ConfirmStateHolder.INSTANCE, confirm, newResult, true);
                confirm.recycle();
                return true;
            }
            case 26: {
                // Key 285 of args chooses 319 over 314, with false as the default; for example a
                // missing 285 sends 314. Either way the state is popped afterwards.
                if ((Boolean) Message2.safeGet(args, 285, Boolean.valueOf(false))) {
                    stateMachine.processCommand(319, args, newResult);
                } else {
                    stateMachine.processCommand(314, args, newResult);
                }
                stateMachine.popState(null, null);
                return true;
            }
            case 27: {
                // The pop comes before 104 is sent, so 104 is processed with this state already
                // popped.
                stateMachine.popState(null, null);
                stateMachine.processCommand(104, args, newResult);
                return true;
            }
            case 28: {
                stateMachine.processCommand(306, args, newResult);
                return true;
            }
            case 29: {
                stateMachine.processCommand(310, args, newResult);
                return true;
            }
            case 30: {
                // Sends 302 with no arguments before backTo, unlike case 11 which only goes back.
                stateMachine.processCommand(302, null, null);
                stateMachine.backTo(MainStateHolder.INSTANCE, args, newResult);
                return true;
            }
            case 31: {
                // Cases 31 and 32 use navigateTo with true and drop args and newResult, whereas
                // the backTo cases pass them on.
                stateMachine.navigateTo(MainHolder.instance, null, null, true);
                return true;
            }
            case 32: {
                stateMachine.navigateTo(MenuStateHolder.INSTANCE, null, null, true);
                return true;
            }
            case 64: {
                // Cases 64 to 68 forward args and newResult unchanged to another command number.
                stateMachine.processCommand(71, args, newResult);
                return true;
            }
            case 65: {
                stateMachine.processCommand(72, args, newResult);
                return true;
            }
            case 67: {
                stateMachine.processCommand(85, args, newResult);
                return true;
            }
            case 68: {
                stateMachine.processCommand(86, args, newResult);
                return true;
            }
            case 70: {
                // Pops first, then sends seven commands with args and no result; 79, 64 and 46 end
                // both this sequence and case 72's.
                stateMachine.popState(null, null);
                stateMachine.processCommand(14, args, null);
                stateMachine.processCommand(232, args, null);
                stateMachine.processCommand(78, args, null);
                stateMachine.processCommand(79, args, null);
                stateMachine.processCommand(64, args, null);
                stateMachine.processCommand(46, args, null);
                stateMachine.processCommand(88, args, null);
                return true;
            }
            case 71: {
                // Delegates to MultiWindowActions.openWindow; case 73 likewise calls closeWindow.
                MultiWindowActions.openWindow(stateMachine, args);
                return true;
            }
            case 72: {
                // Sends six commands and only then goes back to the main state with args; 64 and
                // 46 are also two of the commands NavigationKeyHandler.resetState sends.
                stateMachine.processCommand(87, args, null);
                stateMachine.processCommand(14, args, null);
                stateMachine.processCommand(84, args, null);
                stateMachine.processCommand(79, args, null);
                stateMachine.processCommand(64, args, null);
                stateMachine.processCommand(46, args, null);
                stateMachine.backTo(MainStateHolder.INSTANCE, args, null);
                return true;
            }
            case 73: {
                MultiWindowActions.closeWindow(stateMachine, args);
                return true;
            }
            default:
                // Unmatched commands are not consumed.
                return false;
        }
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 args, Message2 results) {
        stateMachine.processCommand(21, null, null);
        stateMachine.processCommand(19, null, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 args, Message2 oldResult,
            Message2 newResult) {
        stateMachine.processCommand(20, null, null);
        stateMachine.processCommand(22, null, null);
    }
}
