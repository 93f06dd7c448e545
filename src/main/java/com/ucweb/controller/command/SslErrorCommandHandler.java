/*
 * Implements a stack state tagged with the value 53 under key 201 that answers the Android
 * SslErrorHandler stored at key 254. Command 428 calls proceed, and commands 429 and 629 call
 * cancel. After either answer, the state unwinds to the main handler state. A null input message
 * makes every command count as unhandled.
 */
package com.ucweb.controller.command;

import android.webkit.SslErrorHandler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class SslErrorCommandHandler extends BaseCommand {

    private SslErrorCommandHandler() {
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        inputMessage.put(201, Integer.valueOf(53));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(53));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        // The null check guards the read of key 254 below, and a missing input reports the command
        // as not handled.
        if (inputMessage == null) {
            return false;
        }
        // The handler is read before the switch, so it is fetched even for commands that end up
        // ignored.
        SslErrorHandler errorHandler = (SslErrorHandler) inputMessage.get(254);
        switch (commandId) {
            case 428:
                // When key 254 holds no handler, the proceed call is skipped but the unwind to the
                // main state still happens.
                if (errorHandler != null) {
                    errorHandler.proceed();
                }
                // backTo is used rather than popState, so the stack unwinds all the way to the
                // main state.
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                return true;
            case 429:
            case 629:
                if (errorHandler != null) {
                    errorHandler.cancel();
                }
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                return true;
            default:
                //ignore
                return false;
        }
    }

    /**
     * This constructor only delegates to the private one, for the holder's use.
     */
    SslErrorCommandHandler(byte b) {
        this();
    }
}
