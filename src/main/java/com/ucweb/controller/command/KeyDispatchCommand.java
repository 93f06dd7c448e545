/*
 * Runs a state tagged with id 1 under key 201, sent through 829 on entry and 825 on exit. On 428
 * it picks one of two commands by a flag in args. Then, like 429 and 629, it returns the machine
 * to TouchInputHandlerHolder.INSTANCE instead of to the root.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class KeyDispatchCommand extends BaseCommand {

    @Override
    public final boolean onKeyUp(StateMachine machine, KeyEvent event) {

        // Adds nothing, only passing the key event to State's handling.
        return super.onKeyUp(machine, event);
    }

    
    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 1);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        final Message2 args_event = Message2.obtain().put(201, 1);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        switch (command) {

            case 428 : {

                // The boolean at key 53 picks the command: true sends 882 and false sends 890,
                // both carrying args.
                if (args.getBoolean(53)) {
                    
                    machine.processCommand(882, args, null);
                } else {

                    machine.processCommand(890, args, null);
                }
                // No break -> fallthrough
            }

            case 429 :
            case 629 : {

                // Returns true straight from the case, so no processed flag is needed here.
                machine.backTo(TouchInputHandlerHolder.INSTANCE, null, null);
                return true;
            }

            default : {

                // Any other command, including 117, returns false.
                return false;
            }
        }
    }
}
