/*
 * Runs a state tagged with id 101 under key 201, sent through 829 on entry and 825 on exit.
 * Command 428 sends 1198 with args and then pops the state, while 117, 429 and 629 only pop.
 * getInstance is the public way to reach the shared instance.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ModeHundredOneCommand extends BaseCommand {

    /**
     * Package-private so ModeHundredOneHolder can construct the instance while the no-argument
     * constructor stays private; the byte value is ignored.
     */
    ModeHundredOneCommand(byte unused) {
        this();
    }

    private ModeHundredOneCommand() {
    }

    /**
     * Returns the holder's field; the holder class, and with it the instance, is initialized on
     * the first call under the JVM's class-initialization locking.
     */
    public static ModeHundredOneCommand getInstance() {

        return ModeHundredOneHolder.INSTANCE;
    }

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 101);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        // The pooled message carries only the id and is recycled once processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 101);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            case 428 : {

                // Sends 1198 before falling through, so the state is popped only after 1198
                // returns.
                machine.processCommand(1198, args, null);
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
