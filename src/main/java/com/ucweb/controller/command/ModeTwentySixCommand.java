/*
 * Runs a state tagged with id 26 under key 201, sent through 829 on entry and 825 on exit.
 * Commands 117, 428 and 629 pop it without sending anything else.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ModeTwentySixCommand extends BaseCommand {

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 26);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        // The pooled message carries only the id and is recycled once processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 26);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            // Here 428 only pops, and 429 is not listed, so 429 falls to default.
            case 117 : 
            case 428 :
            case 629 : {

                machine.popState(null, null);
                break;
            }

            default : {

                // Any other command, 429 among them, returns false.
                processed = false;
                break;
            }
        }

        return processed;
    }
}
