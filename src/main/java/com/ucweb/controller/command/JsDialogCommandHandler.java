/*
 * Implements a stack state tagged with the value 11 under key 201 that settles the JsResult stored
 * at key 181. Command 428 confirms the result, and commands 429 and 629 cancel it. Either way the
 * state is then popped. The single instance comes from the holder through getInstance.
 */
package com.ucweb.controller.command;

import android.webkit.JsResult;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class JsDialogCommandHandler extends BaseCommand {

    private JsDialogCommandHandler() {
    }

    public static JsDialogCommandHandler getInstance() {
        return JsDialogCommandHandlerHolder.instance;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        inputMessage.put(201, Integer.valueOf(11));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(11));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        switch (commandId) {
            case 428: {
                // The result is confirmed before the pop, so the answer is given while this dialog
                // state is still on top.
                JsResult result = (JsResult) inputMessage.getValue(181, true);
                result.confirm();
                stateMachine.popState(null, null);
                break;
            }
            case 429:
            case 629: {
                // Both 429 and 629 cancel the result, so a back command counts the same as an
                // explicit cancel.
                JsResult result = (JsResult) inputMessage.getValue(181, true);
                result.cancel();
                stateMachine.popState(null, null);
                break;
            }
            default:
                //ignore
                return false;
        }
        return true;
    }

    /**
     * This constructor only delegates to the private one, which lets the holder in the same
     * package create the instance.
     */
    JsDialogCommandHandler(byte b) {
        this();
    }
}
