/*
 * A state extending State directly, reached through a holder singleton. Entry sends 1613 with the
 * message and envelope, then 971. Exit sends 1526, 972 and 763 without payload, then 1612 with the
 * message and return value. Commands either forward the message under a paired code, push a
 * handler state, or unwind to root. Back and volume keys are consumed on release; every other key
 * goes to the superclass.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class KeyEventCommand extends State {
    KeyEventCommand(byte ignored) {
        this();
    }

    private KeyEventCommand() {
    }

    /**
     * Always returns the instance held by KeyEventCommandHolder, so every caller shares one
     * object.
     */
    public static KeyEventCommand getInstance() {
        return KeyEventCommandHolder.INSTANCE;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 message, Message2 envelope) {
        stateMachine.processCommand(1613, message, envelope);
        stateMachine.processCommand(971, message, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 message, Message2 envelope, Message2 retVal) {
        stateMachine.processCommand(1526, null, null);
        stateMachine.processCommand(972, null, null);
        stateMachine.processCommand(763, null, null);
        stateMachine.processCommand(1612, message, retVal);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int command, final Message2 message, Message2 envelope,
                             Message2 extras) {
        boolean handled = true;
        switch (command) {
            case 467: {
                stateMachine.processCommand(959, message, null);
                break;
            }
            // Commands 673, 872 and 746 all unwind to the root state with no message or extras.
            case 673:
            case 872: {
                stateMachine.backTo(RootStateHolder.instance, null, null);
                break;
            }
            case 746: {
                stateMachine.backTo(RootStateHolder.instance, null, null);
                break;
            }
            case 747: {
                stateMachine.push(ModeSwitchHandlerHolder.instance,message,null);
                break;
            }
            case 916: {
                stateMachine.processCommand(960, message, null);
                break;
            }
            case 919: {
                stateMachine.push(ResultHandlerHolder.instance, message, null);
                break;
            }
            case 995: {
                stateMachine.push(PanelHandlerHolder.instance, message, null);
                break;
            }
            case 1018: {
                stateMachine.processCommand(1533, message, null);
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        boolean handled = false;

        // Only ACTION_UP is matched. ACTION_DOWN of the back and volume keys is not consumed here
        // and reaches super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            handled = true;
            // A pooled message goes to command 1508 as extras, and key 182 is then read from it,
            // defaulting to false when absent. The message is recycled before any state change.
            final Message2 tmpMsg = Message2.obtain();
            stateMachine.processCommand(1508, null, tmpMsg);
            final boolean fromVRVideo = (Boolean) Message2.getOrDefault(tmpMsg, 182, false);
            tmpMsg.recycle();

            // When flag 182 is true, the back key still counts as handled but the state is left
            // unchanged.
            if (!fromVRVideo) {
                stateMachine.backTo(RootStateHolder.instance, null, null);
            }
        } else if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_UP)
        {
            stateMachine.processCommand(1404, null, null);
            handled = true;
        }
        else if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_UP)
        {
            stateMachine.processCommand(1403, null, null);
            handled = true;
        }

        if (handled) {
            return true;
        }

        return super.onKeyDown(stateMachine, event);
    }
}
