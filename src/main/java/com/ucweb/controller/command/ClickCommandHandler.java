/*
 * Implements a stack state tagged with the value 66 under key 201. On entry it sends that tag with
 * command 829, and on exit it sends it with command 825. Commands 629 and 940 pop the state, and
 * 940 also sends 1426 afterwards. One shared instance is created eagerly when the class loads, and
 * getInstance returns it.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ClickCommandHandler extends BaseCommand {

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        // The pooled message exists only for the duration of this call and is recycled as soon as
        // processCommand returns; onExit follows the same obtain, send and recycle pattern.
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(66));
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(66));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    public static ClickCommandHandler getInstance() {
        return instance;
    }

    private static final ClickCommandHandler instance = new ClickCommandHandler();

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        switch (commandId) {
            case 629: {
                stateMachine.popState(null, null);
                break;
            }
            case 940: {
                // The pop runs before command 1426 is sent, so 1426 is processed after this state
                // has already left the stack.
                stateMachine.popState(null, null);
                stateMachine.processCommand(1426, null, null);
                break;
            }
            default: {
                // Commands not listed here return false, while the listed ones leave the switch
                // and reach the return of true below.
                return false;
            }
        }
        return true;
    }
}
