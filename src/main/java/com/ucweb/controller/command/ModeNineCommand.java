/*
 * Runs a state tagged with id 9 under key 201, sent through 829 on entry and 825 on exit. Command
 * 428 sends 860 with args and then pops the state. 117, 429 and 629 pop it without sending
 * anything.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ModeNineCommand extends BaseCommand {

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 9);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        // The pooled message carries only the id and is recycled once processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 9);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            case 428 : {

                // 860 gets the same args that arrived with 428, and the pop follows by
                // fall-through.
                machine.processCommand(860, args, null);
                // No break -> fallthrough
            }

            case 117 :
            case 429 :
            case 629 : {

                machine.popState(null, null);
                break;
            }

            default : {

                // Any other command returns false.
                processed = false;
                break;
            }
        }

        return processed;
    }
}
