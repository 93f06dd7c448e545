/*
 * State marked by 71 under key 201. It sends 829 on enter in the incoming Message2 and 825 on exit
 * in a pooled one that is then recycled. Commands 117, 429 and 629 pop the state, and others
 * return false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class DialogHandler
extends BaseCommand {
    @Override
    public final void onEnter(final StateMachine sm, final State previous, final Message2 from, final Message2 to) {
        from.put(201, Integer.valueOf(71));
        sm.processCommand(829, from, null);
    }
    @Override
    public final void onExit(final StateMachine sm, final State previous, final Message2 oldState, final Message2 from, final Message2 to) {
        final Message2 b = Message2.obtain();
        b.put(201, Integer.valueOf(71));
        sm.processCommand(825, b, null);
        b.recycle();
    }

    @Override
    public final boolean onCommand(final StateMachine sm, final int command, final Message2 from, final Message2 to, final Message2 oldState) {
        boolean res = true;
        switch (command) {
            case 428: {
                // Command 428 first passes its arguments on as command 1615, then falls through to
                // pop the state.
                sm.processCommand(1615, from, null);
            }
            case 117:
            case 429: 
            case 629: {
                sm.popState(null, null);
                break;
            }
            default: 
            	res = false;
            	break;
        }
        return res;
    }
}
