/*
 * Brackets a state with command 976 on entry and 978 on exit, both without payload. While active,
 * it handles only command 580, which unwinds to the root state with a null message and null
 * extras. Every other command returns false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class DownloadTaskCommand extends BaseCommand {
    /**
     * The byte only picks this package-private overload for the holder; its value is ignored.
     */
    DownloadTaskCommand(byte ignored) {
        this();
    }

    private DownloadTaskCommand() {
        // Hide constructor.
    }

    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 msg, Message2 envelope) {
        stateMachine.processCommand(976, null, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 msg, Message2 envelope, Message2 retVal) {
        stateMachine.processCommand(978, null, null);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, Message2
            extras) {
        boolean handled = true;
        switch (command) {
            case 580: {
                stateMachine.backTo(RootStateHolder.instance, null, null);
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
