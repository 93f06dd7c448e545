/*
 * Runs a state tagged with id 23 under key 201, the same id as SaveTextCommand, sent through 829
 * on entry and 825 on exit. Command 428 renames the FileEntry at key 219 to the trimmed first
 * string at key 205, then sends 1056 with key 248 set to 0 and pops. 117, 429 and 629 only pop.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.service.FileEntry;

public final class TrimmedTextCommand extends BaseCommand {

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 23);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {

        // The pooled message carries only the id and is recycled once processCommand returns.
        final Message2 args_event = Message2.obtain().put(201, 23);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            case 428 : {
                final FileEntry fe = (FileEntry) args.get(219);
                final String[] text = (String[]) args.get(205);
                // Leading and trailing whitespace is cut before renaming. For example, " notes.txt
                // " becomes "notes.txt".
                fe.setName(text[0].trim());
                args.put(219, fe);
                // Value 0 at key 248 tells the 1056 request from those of ResetPreferenceCommand
                // (1) and SaveTextCommand (2).
                args.put(248, 0);
                machine.processCommand(1056, args, null);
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
