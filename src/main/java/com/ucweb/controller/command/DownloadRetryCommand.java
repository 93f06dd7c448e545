/*
 * Brackets a state's lifetime with commands to the state machine: entering sends 974 and leaving
 * sends 975, both without payload. While this state is active, only command 579 is handled; it
 * unwinds to the root state and passes on the incoming message and extras. Any other command
 * returns false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class DownloadRetryCommand extends BaseCommand {
    /**
     * This is the package-private route the holder uses, since the no-argument constructor is
     * private; the byte is never read.
     */
    DownloadRetryCommand(byte ignored) {
        this();
    }

    private DownloadRetryCommand() {
        // Hide constructor.
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 msg, Message2 envelope) {
        stateMachine.processCommand(974, null, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 msg, Message2 envelope, Message2 retVal) {
        stateMachine.processCommand(975, null, null);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, Message2
            extras) {
        boolean handled = true;
        switch (command) {
            case 579: {
                stateMachine.backTo(RootStateHolder.instance, message, extras);
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }
}
