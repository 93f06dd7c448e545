/*
 * Implements a stack state tagged with the value 60 under key 201. Commands 428 and 629 are
 * treated the same way: the state is popped, then the input is forwarded to command 840. The
 * holder creates the instance through the implicit public constructor.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ScrollCommandHandler extends BaseCommand {

    public static ScrollCommandHandler getInstance() {
        return ScrollCommandHandlerHolder.instance;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        inputMessage.put(201, Integer.valueOf(60));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(60));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        switch (commandId) {
            case 428:
            case 629: {
                // The pop comes first, so command 840 is processed after this state has left the
                // stack.
                stateMachine.popState(null, null);
                stateMachine.processCommand(840, inputMessage, null);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }
}
