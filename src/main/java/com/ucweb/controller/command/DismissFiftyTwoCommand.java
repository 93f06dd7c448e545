/*
 * Runs a state tagged with id 52 under key 201, sent through 829 on entry and 825 on exit.
 * Commands 428, 429 and 629 return the machine to RootStateHolder.instance rather than popping one
 * level. It extends State directly, not BaseCommand.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class DismissFiftyTwoCommand extends State {

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        // The pooled message carries only the id and is recycled once processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 52);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        // Tags the caller's args in place, and passes no result to 829.
        args.put(201, 52);
        machine.processCommand(829, args, null);
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            case 428 : {

                // Differs from DismissFiftyOneCommand only here: 428 sends 749 instead of 750
                // before falling through.
                machine.processCommand(749, null, null);
                // No break -> fall through
            }

            case 429 :
            case 629 : {

                // Goes back to RootStateHolder.instance instead of popping.
                machine.backTo(RootStateHolder.instance, null, null);
                break;
            }

            // Any other command, including 117, returns false.
            default : {
                processed = false;
            }
        }

        return processed;
    }
}
