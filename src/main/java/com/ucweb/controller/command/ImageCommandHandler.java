/*
 * Implements a stack state that adds no tag under key 201. Entry forwards the caller's input to
 * command 831, exit sends 832 with no message, and every event sends 833. Commands 502, 503, 844
 * and 846 forward the input to 1373, 1376, 1374 and 1377 respectively, then unwind to the main
 * handler state, while 501 unwinds directly. Command 845 pushes the state held by
 * GenericCommandHandlerHolder and stays out of the unwinding.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ImageCommandHandler extends BaseCommand {

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        // Unlike the tagged handlers, the input is forwarded unchanged, with nothing added under
        // key 201.
        stateMachine.processCommand(831, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        stateMachine.processCommand(832, null, null);
    }

    @Override
    public final boolean onCommand(StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        switch (commandId) {
            case 501:
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                break;
            case 502:
                stateMachine.processCommand(1373, inputMessage, null);
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                break;
            case 503:
                stateMachine.processCommand(1376, inputMessage, null);
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                break;
            case 844:
                stateMachine.processCommand(1374, inputMessage, null);
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                break;
            case 845:
                // Command 845 is the only handled command that does not call backTo; it passes
                // both the caller's messages to pushState.
                stateMachine.pushState(GenericCommandHandlerHolder.INSTANCE, inputMessage,outputMessage, true);
                break;
            case 846:
                // Command 846 is the only case that also hands the caller's outputMessage to the
                // command it sends.
                stateMachine.processCommand(1377, inputMessage, outputMessage);
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final void onEvent(StateMachine stateMachine, int eventId) {
        stateMachine.processCommand(833, null, null);
    }
}
