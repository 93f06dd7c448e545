/*
 * Runs a state tagged with id 59 under key 201, sent through 829 on entry and 825 on exit.
 * Commands 586 and 587 set key 227 to true or false and send 981 while the state stays active. 595
 * sends 984 and then pops, and 629 only pops.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ToggleFlagCommand extends BaseCommand {

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 59);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        // The pooled message carries only the id and is recycled once processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 59);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            case 586 : {

                // 586 and 587 differ only in the boolean they put under key 227. Neither leaves
                // the state, so they can be sent any number of times.
                args.put(227, true);
                machine.processCommand(981, args, null);
                break;
            }

            case 587 : {

                args.put(227, false);
                machine.processCommand(981, args, null);
                break;
            }

            case 595 : {

                // 984 runs before the fall-through pop, so its handler sees this state still
                // active.
                machine.processCommand(984, args, null);
                // No break -> fallthrough
            }

            case 629 : {

                machine.popState(null, null);
                processed = true;
                break;
            }

            default : {

                // Any other command returns false, including 117, 428 and 429, which most other
                // states here handle.
                processed = false;
                break;
            }
        }

        return processed;
    }
}
