/*
 * Implements a stack state tagged with the value 28 under key 201. Command 428 forwards the input
 * to command 1069 and then pops. Command 429 pops first and then forwards the input to 1070.
 * Command 629 only pops. The single instance comes from the holder.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class RefreshCommandHandler extends BaseCommand {

    private RefreshCommandHandler() {
    }

    public static RefreshCommandHandler getInstance() {
        return RefreshCommandHandlerHolder.instance;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        inputMessage.put(201, Integer.valueOf(28));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain()
                .put(201, Integer.valueOf(28));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        switch (commandId) {
            case 428:
                // Order matters here: 1069 is processed while this state is still current, but
                // 1070 in the next case runs after the pop, once the state beneath has become
                // current.
                stateMachine.processCommand(1069, inputMessage, null);
                stateMachine.popState(null, null);
                break;
            case 429:
                stateMachine.popState(null, null);
                stateMachine.processCommand(1070, inputMessage, null);
                break;
            case 629:
                stateMachine.popState(null, null);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * This constructor only delegates to the private one, so the holder can build the instance.
     */
    RefreshCommandHandler(byte b) {
        this();
    }
}
