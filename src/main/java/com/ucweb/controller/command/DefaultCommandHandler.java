/*
 * Implements a stack state tagged with the value 22 under key 201, with one eagerly built instance
 * that getInstance returns. Commands 429 and 629 pop the state. Command 428 sends 869 with an
 * empty pooled message and then pops. Command 946 may send 820 but leaves the state where it is.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class DefaultCommandHandler extends BaseCommand {

    private static final DefaultCommandHandler instance = new DefaultCommandHandler();

    public static DefaultCommandHandler getInstance() {
        return instance;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(22));
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(22));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage,
                                   Message2 outputMessage) {
        switch (commandId) {
            case 429:
            case 629: {
                stateMachine.popState(null, null);
                return true;
            }
            case 946: {
                // The cast unboxes the value at key 234, so if get yields null for that key, a
                // NullPointerException is thrown here. Command 946 returns true whether or not 820
                // is sent, and it does not pop the state.
                if ((boolean) inputMessage.get(234)) {
                    stateMachine.processCommand(820, null, null);
                }
                return true;
            }
            case 428:
                // An empty pooled message is passed instead of null, and it is recycled before the
                // pop runs.
                Message2 msg = Message2.obtain();
                stateMachine.processCommand(869, msg, null);
                msg.recycle();
                stateMachine.popState(null, null);
                return true;
            default:
                //ignore
                return false;
        }
    }
}
