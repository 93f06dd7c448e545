/*
 * Runs a state tagged with id 25 under key 201 that stays active while it applies two flags read
 * from args on command 428. Only 429 and 629 pop it, and they pass args and transient_ on to
 * popState. Unlike the other states, entry uses a pooled message of its own, so the caller's args
 * are not tagged.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ProgressCommand extends BaseCommand {

    /**
     * Package-private so ProgressHolder can construct the instance while the no-argument
     * constructor stays private; the byte value is ignored.
     */
    ProgressCommand(byte unused) {
        this();
    }

    private ProgressCommand() {
    }

    /**
     * Sends the same 825 event with id 25 that onExit sends, and is also called from onCommand
     * without leaving the state.
     */
    private static void reportProgress(final StateMachine machine) {
        
        final Message2 args_event = Message2.obtain().put(201, 25);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {

        reportProgress(machine);
    }

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {

        // Tags a fresh pooled message rather than the caller's args, which reach 829 untouched.
        final Message2 args_event = Message2.obtain().put(201, 25);
        machine.processCommand(829, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            case 428 : {

                // Expects a boolean array with at least two entries: index 0 gates 811 and index 1
                // gates 815.
                final boolean[] data = (boolean[]) args.get(206);
                boolean dirty_adblocker = data[0];
                boolean dirty_adblocker_rule = data[1];
                
                if (dirty_adblocker) {
                    machine.processCommand(811, null, null);
                }
                
                if (dirty_adblocker_rule) {
                    
                    // Runs only when the flag is true, so key 77 always gets false. For example,
                    // {true, true} sends 811, sets 77 to false, sends 815, then 825 and 840.
                    dirty_adblocker_rule = !dirty_adblocker_rule;
                    args.put(77, dirty_adblocker_rule);
                    
                    machine.processCommand(815, args, null);
                }
                
                // The 825 report and 840 are sent whatever the flags are, and the state stays
                // active afterward.
                reportProgress(machine);
                machine.processCommand(840, args, null);
                break;
            }

            case 429 :
            case 629 : {

                // The only pop in this package that passes its args and transient_ on.
                machine.popState(args, transient_);
                break;
            }

            default :
                // Any other command, 117 among them, returns false.
                processed = false;
        }
        
        return processed;
    }
}
