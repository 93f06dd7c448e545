/*
 * State marked by 58 under key 201, sent with 829 on enter and 825 on exit. Each time it uses a
 * Message2 obtained and recycled here, so the caller's arguments are left untouched. Only commands
 * 422 and 629 are handled, and both end by popping the state.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ListHandler extends BaseCommand {
    @Override
    public final void onEnter(final StateMachine sm, final State previous, final Message2 activating, final Message2 oldState) {
        final Message2 obtain = Message2.obtain();
        obtain.put(201, Integer.valueOf(58));
        sm.processCommand(829, obtain, null);
        obtain.recycle();
    }
    @Override
    public final void onExit(final StateMachine sm, final State previous, final Message2 activating, final Message2 from, final Message2 oldState) {
        final Message2 obtain = Message2.obtain();
        obtain.put(201, Integer.valueOf(58));
        sm.processCommand(825, obtain, null);
        obtain.recycle();
    }
    @Override
    public final boolean onCommand(final StateMachine sm, final int command, final Message2 from, final Message2 activating, final Message2 oldState) {
        boolean res = true;
        switch (command) {
            case 422: {
                // Command 422 passes its arguments to 810 and then to 1017, in that order, then
                // falls through to the pop.
                sm.processCommand(810, from, null);
                sm.processCommand(1017, from, null);
            }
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
