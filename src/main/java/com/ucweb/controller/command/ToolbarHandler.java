/*
 * State marked by 55 under key 201. It sends 829 on enter in the incoming Message2 and 825 on exit
 * in a local one, and getInstance returns the ToolbarHolder instance. Commands 429 and 629 pop the
 * state, and others return false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ToolbarHandler extends BaseCommand {
    public static ToolbarHandler getInstance() {
        return ToolbarHolder.INSTANCE;
    }
    
    @Override
    public final void onEnter(final StateMachine sm, final State previous, final Message2 from, final Message2 to) {
        from.put(201, Integer.valueOf(55));
        sm.processCommand(829, from, null);
    }

    @Override
    public final void onExit(final StateMachine sm, final State previous, final Message2 oldState, final Message2 from, final Message2 to) {
        final Message2 obtain = Message2.obtain();
        obtain.put(201, Integer.valueOf(55));
        sm.processCommand(825, obtain, null);
        obtain.recycle();
    }

    @Override
    public final boolean onCommand(final StateMachine sm, final int command, final Message2 from, final Message2 to, final Message2 state) {
        boolean res = true;
        switch (command) {
            case 428: {
                // Command 428 first forwards its arguments as 859, then falls through to the pop.
                sm.processCommand(859, from, null);
            }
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
