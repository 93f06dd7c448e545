/*
 * State marked by 104 under key 201, announced with 829 on enter and 825 on exit, each time in its
 * own pooled Message2. Commands 117, 429 and 629 pop the state, and any other command returns
 * false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class MenuHandler
extends BaseCommand {
    @Override
    public final void onEnter(final StateMachine sm, final State previous, final Message2 from, final Message2 to) {
        final Message2 b = Message2.obtain();
        b.put(201, Integer.valueOf(104));
        sm.processCommand(829, b, null);
        b.recycle();
    }
    @Override
    public final void onExit(final StateMachine sm, final State previous, final Message2 oldState, final Message2 from, final Message2 to) {
        final Message2 b = Message2.obtain();
        b.put(201, Integer.valueOf(104));
        sm.processCommand(825, b, null);
        b.recycle();
    }
    @Override
    public final boolean onCommand(final StateMachine sm, final int command, final Message2 from, final Message2 to, final Message2 oldState) {
        boolean res = true;
        switch (command) {
            case 428: {
                // Command 428 sends 1609 with no arguments, then falls through to pop the state.
                sm.processCommand(1609, null, null);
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
