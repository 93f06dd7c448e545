/*
 * Implements a stack state tagged with the value 62 under key 201. Its entry message is built with
 * obtainFrom on the caller's input rather than from an empty message. Commands 147, 429 and 629
 * forward the input to command 1327, and command 428 forwards it to 1325. Every one of these
 * handled commands then unwinds to the main handler state.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class CopyCommandHandler extends BaseCommand {

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        // Unlike onExit, this message starts from inputMessage through obtainFrom before tag 62 is
        // added, and it is recycled right after command 829 is sent.
        Message2 msg = Message2.obtainFrom(inputMessage)
                .put(201, Integer.valueOf(62));
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(62));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        switch (commandId) {
            case 147:
            case 429:
            case 629:
                // The caller's input message is passed along as received and is not recycled here,
                // because this method did not obtain it.
                stateMachine.processCommand(1327, inputMessage, null);
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                break;
            case 428:
                stateMachine.processCommand(1325, inputMessage, null);
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                break;
            default:
                //ignore
                return false;
        }
        return true;
    }
}
