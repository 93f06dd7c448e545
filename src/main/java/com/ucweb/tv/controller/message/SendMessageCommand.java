/*
 * A queued action that redelivers a command id with a message copy, held in the inherited target
 * field. DefaultState queues it through addPending. handle returns false while the machine is
 * still in DefaultState and otherwise returns the result of handleMessage.
 */
package com.ucweb.tv.controller.message;

import com.ucweb.controller.action.Action;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.handler.DefaultState;

public final class SendMessageCommand extends Action {

    private int messageId;

    public SendMessageCommand(Message2 msg, int what) {
        target = Message2.copyOf(msg);
        messageId = what;
    }

    @Override
    public boolean handle(StateMachine machine) {
        // Wait until the machine has left the default state
        if (DefaultState.getInstance() == machine.getCurrentState()) {
            return false;
        }

        // instance is always null on redelivery.
        return machine.handleMessage(messageId, target, null);
    }
}
