/*
 * Implements a stack state tagged with the value 15 under key 201. On entry the tag is written
 * into the caller's own input message rather than into a pooled one. Command 428 first forwards
 * the input to command 816, then shares the pop with commands 117, 429 and 629. Instances are
 * built only through the byte constructor, which the holder uses.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class FormResubmitCommandHandler extends BaseCommand {

    private FormResubmitCommandHandler() {
    }

    @Override
    public final void onEnter(
            StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        // This step changes the caller's message, so key 201 is still set to 15 after onEnter
        // returns. The message is not recycled here because the caller owns it.
        inputMessage.put(201, Integer.valueOf(15));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(
            StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage,
            Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(15));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage,
            Message2 outputMessage) {
        switch (commandId) {
            case 428:
                // There is no break after this call, so once command 816 is sent, control falls
                // into the pop shared by the cases below.
                stateMachine.processCommand(816, inputMessage, null);
                // falls through to leave the state
            case 117:
            case 429:
            case 629:
                stateMachine.popState(null, null);
                break;
            default:
                return false;
        }
        return true;
    }

    FormResubmitCommandHandler(byte b) {
        this();
    }
}
