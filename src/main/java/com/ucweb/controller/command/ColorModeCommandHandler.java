/*
 * Implements a stack state tagged with the value 16 under key 201, which is sent with command 829
 * on entry and command 825 on exit. Commands 428 and 629 take the same path: they send command 957
 * with key 158 set to false, then unwind to the main handler state. Instances come only from the
 * holder, which calls the package-private byte constructor.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ColorModeCommandHandler extends BaseCommand {

    private ColorModeCommandHandler() {
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(16));
        stateMachine.processCommand(829, msg, null);
        msg.recycle();
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(16));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        switch (commandId) {
            case 428:
            case 629:
                // Both 428 and 629 land here, so confirming and dismissing have the same effect in
                // this state.
                Message2 msg = Message2.obtain().put(158, Boolean.valueOf(false));
                stateMachine.processCommand(957, msg, null);
                msg.recycle();
                // backTo runs only after the 957 message has been recycled, so that message is
                // released before the stack unwinds.
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * This byte overload only delegates to the private no-argument constructor, which gives
     * same-package holders a way to build the instance.
     */
    ColorModeCommandHandler(byte b) {
        this();
    }
}
