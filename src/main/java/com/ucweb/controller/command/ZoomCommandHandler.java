/*
 * Implements a stack state tagged with the value 68 under key 201, with one eagerly built instance
 * that getInstance returns. Command 428 sends 1479 with no message and then pops. Command 629
 * forwards the input to 1482 and then pops. Both commands are processed before the state leaves
 * the stack.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ZoomCommandHandler extends BaseCommand {

    private ZoomCommandHandler() {
    }

    private static final ZoomCommandHandler instance = new ZoomCommandHandler();

    public static ZoomCommandHandler getInstance() {
        return instance;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        inputMessage.put(201, Integer.valueOf(68));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(68));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage,
                                   Message2 outputMessage) {
        switch (commandId) {
            case 428: {
                // No message is passed here, so none of the caller's input reaches command 1479.
                stateMachine.processCommand(1479, null, null);
                stateMachine.popState(null, null);
                return true;
            }
            case 629: {
                // Only this case forwards the caller's input, and it does so before the pop.
                stateMachine.processCommand(1482, inputMessage, null);
                stateMachine.popState(null, null);
                return true;
            }
            default:
                //ignore
                return false;
        }
    }
}
