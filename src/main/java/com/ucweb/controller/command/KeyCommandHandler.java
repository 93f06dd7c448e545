/*
 * Implements a stack state tagged with the value 32 under key 201, extending State directly
 * instead of BaseCommand. Command 428 forwards both messages to command 448, and command 429
 * forwards them to 449. In both cases the command is sent first and the state is popped
 * afterwards. The single instance is built by the holder and returned by getInstance.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class KeyCommandHandler extends State {

    private KeyCommandHandler() {
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        inputMessage.put(201, Integer.valueOf(32));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(32));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onKeyDown(StateMachine stateMachine, KeyEvent keyEvent) {
        // This override only delegates to the superclass, so key handling is exactly that of
        // State.
        return super.onKeyDown(stateMachine, keyEvent);
    }

    public static KeyCommandHandler getInstance() {
        return KeyCommandHandlerHolder.instance;
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage,
            Message2 outputMessage) {
        switch (commandId) {
            case 428: {
                // The command is sent before the pop, so 448 or 449 runs while this state is still
                // on top, with the caller's output message available to it.
                stateMachine.processCommand(448, inputMessage, outputMessage);
                stateMachine.popState(null, null);
                break;
            }
            case 429: {
                stateMachine.processCommand(449, inputMessage, outputMessage);
                stateMachine.popState(null, null);
                break;
            }
            default:
                //ignore
                return false;
        }
        return true;
    }

    /**
     * This constructor only delegates to the private one, for the holder's use.
     */
    KeyCommandHandler(byte b) {
        this();
    }
}
