/*
 * A tab-group state. Entry sends 1434 with the message and envelope, exit sends 1435, and events
 * send 1436 without leaving the state. Commands 629 and 630 pop the state. Commands 948, 949, 950
 * and 952 either pop and forward the message, or replace the state via pushState with a true flag,
 * or push a prompt built from a pooled message.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class TabGroupCommand extends BaseCommand {

    /**
     * Created when the class initializes rather than through a holder. getInstance always returns
     * this same object.
     */
    private static final TabGroupCommand INSTANCE = new TabGroupCommand();

    public static TabGroupCommand getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEnter(final StateMachine stateMachine, State fromState, Message2 message, Message2 envelope) {
        stateMachine.processCommand(1434, message, envelope);
    }

    @Override
    public void onExit(final StateMachine stateMachine, State toState, Message2 message, Message2 envelope, Message2 retVal) {
        stateMachine.processCommand(1435, null, null);
    }

    @Override
    public void onEvent(StateMachine stateMachine, int event) {
        stateMachine.processCommand(1436, null, null);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, Message2 extras) {
        boolean handled;

        switch (command) {
            case 629:
            case 630:{
                stateMachine.popState(null, null);
                handled = true;
                break;
            }
            case 948: {
                // Key 77 must hold a Boolean. When it is true, this state pops and 1422 is sent;
                // when it is false, the state stays and ClickCommandHandler goes through pushState
                // with true.
                if ((Boolean) message.get(77)) {
                    stateMachine.popState(null, null);
                    stateMachine.processCommand(1422, message, extras);
                }else {
                    stateMachine.pushState(ClickCommandHandler.getInstance(), message, extras, true);
                }
                handled = true;
                break;
            }
            case 949: {
                stateMachine.popState(null, null);
                stateMachine.processCommand(1371, message, null);
                handled = true;
                break;
            }
            case 950:{
                stateMachine.popState(null, null);
                // The new message is passed as extras to 1437 so that command can fill it. Then
                // 213 is set and 81 is taken from the incoming message, which must hold an
                // Integer. The message is pushed with NewFolderPromptHandler and recycled right
                // after the push.
                final Message2 msg = Message2.obtain(message);
                stateMachine.processCommand(1437, message, msg);
                msg.put(213, true);
                msg.put(81, (Integer) message.get(81));
                stateMachine.push(NewFolderPromptHandler.getInstance(), msg, extras);
                msg.recycle();
                handled = true;
                break;
            }
            case 952: {
                // The flag works the other way from 948: a true 77 passes MediaCommandHandler to
                // pushState, and a false 77 pops this state.
                if ((Boolean) message.get(77)) {
                    stateMachine.pushState(MediaCommandHandler.getInstance(), message, extras, true);
                }else {
                    stateMachine.popState(null, null);
                }
                handled = true;
                break;
            }
            default:
                handled = false;
                break;
        }

        return handled;
    }
}
