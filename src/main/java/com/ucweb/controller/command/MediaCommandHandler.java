/*
 * Implements a stack state tagged with the value 65 under key 201, with one eagerly built
 * instance. Command 629 pops the state, and commands 938 and 944 forward the input to 1424 and
 * 1428 while staying in this state. Commands 939, 941 and 942 unwind to the main handler state and
 * then send command 232 with key 108 set to false and key 292 set to true. Command 943 sends 1430
 * and then pops. Command 945 pushes the shared DefaultCommandHandler.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class MediaCommandHandler extends BaseCommand {

    public static MediaCommandHandler getInstance() {
        return instance;
    }

    private static final MediaCommandHandler instance = new MediaCommandHandler();

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        inputMessage.put(201, Integer.valueOf(65));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(65));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage,
            Message2 outputMessage) {
        switch (commandId) {
            case 629: {
                stateMachine.popState(null, null);
                break;
            }
            case 938:
                // No pop or backTo follows here, so the state stays current after 1424 is sent.
                stateMachine.processCommand(1424, inputMessage, null);
                break;
            case 939: {
                // backTo runs first, so command 232 is handled with the main state already
                // current.
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                // getOrDefault falls back to an empty string when the input has no key 37.
                String lastPlayUrl = (String) Message2.getOrDefault(inputMessage, 37, "");
                Message2 msg = Message2.obtain();
                // Only the value at key 37 is carried from the input into this fresh message, plus
                // the two flags.
                msg.put(37, lastPlayUrl).put(108, Boolean.valueOf(false)).put(292, Boolean.valueOf(true));
                stateMachine.processCommand(232, msg, null);
                msg.recycle();
                break;
            }
            case 941: {
                // This case repeats 939 step for step: unwind first, then send 232 with a fresh
                // message.
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                String lastPlayUrl = (String) Message2.getOrDefault(inputMessage, 37, "");
                Message2 msg = Message2.obtain();
                msg.put(37, lastPlayUrl).put(108, Boolean.valueOf(false)).put(292, Boolean.valueOf(true));
                stateMachine.processCommand(232, msg, null);
                msg.recycle();
                break;
            }
            case 942:
                stateMachine.backTo(MainCommandHandlerHolder.INSTANCE, null, null);
                // Unlike 939 and 941, the flags are written into the caller's own input message.
                // Every entry of that input, not only key 37, therefore reaches command 232, and
                // the caller sees keys 108 and 292 set afterwards.
                inputMessage.put(108, Boolean.valueOf(false)).put(292, Boolean.valueOf(true));
                stateMachine.processCommand(232, inputMessage, null);
                break;
            case 943:
                // Command 1430 is sent with no message, and it is sent before the pop.
                stateMachine.processCommand(1430, null, null);
                stateMachine.popState(null, null);
                break;
            case 944:
                stateMachine.processCommand(1428, inputMessage, null);
                break;
            case 945:
                // This uses push, not pushState, and passes null for both messages.
                stateMachine.push(DefaultCommandHandler.getInstance(), null, null);
                break;
            default:
                return false;
        }
        return true;
    }
}
