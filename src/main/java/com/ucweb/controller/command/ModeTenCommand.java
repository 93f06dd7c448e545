/*
 * Runs a state tagged with id 10 under key 201, sent through 829 on entry and 825 on exit. On 428
 * it copies the first string at key 205 into key 273, sends 862 and pops. 117, 429 and 629 only
 * pop.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ModeTenCommand extends BaseCommand {

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 10);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        // The pooled message carries only the id and is recycled once processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 10);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed;

        switch (command) {

            case 428 : {

                // For example, {"abc"} at key 205 puts "abc" under 273. When key 205 is absent,
                // 273 is left as it was and 862 is still sent.
                final String[] data = (String[]) args.get(205);
                if (data != null)
                    args.put(273, data[0]);

                // 862 always runs before the fall-through pop, whether or not 273 was set.
                machine.processCommand(862, args, null);
                // No break -> fallthrough
            }

            case 117 :
            case 429 :
            case 629 : {

                machine.popState(null, null);
                processed = true;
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
