/*
 * Runs a state tagged with id 56 under key 201, sent through 829 on entry and 825 on exit. Command
 * 428 sends 1226 with args and then falls through. After that, like 117, 429 and 629, it returns
 * the machine to RootStateHolder.instance.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ModeFiftySixCommand extends BaseCommand {

    /**
     * Package-private, so the holder in this package can build the instance while the no-argument
     * constructor stays private; the byte value is ignored.
     */
    ModeFiftySixCommand(byte unused) {
        this();
    }

    private ModeFiftySixCommand() {
    }

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 56);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        // The pooled message carries only the id and is recycled once processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 56);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            case 428 : {

                // The args sent to 1226 still carry key 201 only if onEnter tagged this same
                // message object.
                machine.processCommand(1226, args, null);
                // No break -> fallthrough
            }

            case 117 :
            case 429 :
            case 629 : {

                // Goes back to RootStateHolder.instance instead of popping to the
                // previous state.
                machine.backTo(RootStateHolder.instance, null, null);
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
