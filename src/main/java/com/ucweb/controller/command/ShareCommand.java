/*
 * Announces the state with 829 on entry and 825 on exit, tagging each with 30 under key 201.
 * Commands 117, 429 and 629 pop the state. Command 428 first forwards the message as 1081 and then
 * falls through to the pop.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ShareCommand extends BaseCommand {
    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 from, Message2 envelope) {
        // Entry writes key 201 into the caller's own message rather than a pooled one, so the
        // value stays set after entry and nothing is recycled here.
        final Message2 message = from;
        final int postcode = 30;
        message.put(201, postcode);
        stateMachine.processCommand(829,
                message, null);
    }

    @Override
    public void onExit(final StateMachine stateMachine, final State toState, Message2 from, Message2 envelope, Message2 to) {
        // Exit uses a fresh pooled message, recycled right after 825 is sent.
        final Message2 message = Message2.obtain().put(201,
                30);
        stateMachine.processCommand(825,
                message, null);
        message.recycle();
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, Message2 extras) {
        boolean handled = true;
        switch (command) {
            case 428 :
                stateMachine.processCommand(1081, message, null);
                // fall through
            case 117:
            case 429:
            case 629: {
                   stateMachine.popState(null, null);
                break;
            }
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
