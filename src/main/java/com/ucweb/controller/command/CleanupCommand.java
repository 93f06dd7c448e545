/*
 * Runs a state that leaves itself by popping the state machine when it gets command 428, 117, 429
 * or 629. On entry and on exit it reports its id 5 under key 201, through command 829 and command
 * 825.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class CleanupCommand extends BaseCommand {


    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        // Writes the id into the caller's own args and passes the caller's result on to 829, so
        // the 829 handler can fill it; every other state here passes null.
        args.put(201, 5);
        machine.processCommand(829, args, result);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        // Builds a pooled message of its own instead of reusing entry, and returns it to the pool
        // as soon as processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 5);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            // 428 sends 969 with args and 1240 with no message, then falls through, so the state
            // is popped only after both have run.
            case 428 : {

                machine.processCommand(969, args, null);
                machine.processCommand(1240, null, null);
                // No break -> fall through
            }

            case 117 :
            case 429 :
            case 629 : {

                machine.popState(null, null);
                break;
            }

            // Any other command returns false, so the caller sees it as unhandled.
            default : {

                processed = false;
                break;
            }
        }

        return processed;
    }
}
