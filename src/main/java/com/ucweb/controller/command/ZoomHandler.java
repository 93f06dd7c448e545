/*
 * State marked by 7 under key 201, announced with 829 on enter and 825 on exit, each in a Message2
 * obtained and recycled locally. Commands 117, 429 and 629 pop the state, and other commands
 * return false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ZoomHandler
extends BaseCommand {
    @Override
    public final void onEnter(final StateMachine sm, final State previous,final Message2 from, final Message2 to) {
        final Message2 b = Message2.obtain();
        b.put(201, Integer.valueOf(7));
        sm.processCommand(829, b, null);
        b.recycle();
    }
    @Override
    public final void onExit(final StateMachine sm,final State previous, final Message2 activateState,final Message2 from,final Message2 to) {
        final Message2 b = Message2.obtain();
        b.put(201, Integer.valueOf(7));
        sm.processCommand(825, b, null);
        b.recycle();
    }

    @Override
    public final boolean onCommand(final StateMachine sm, final int command, final Message2 activateState,final Message2 from,final Message2 to) {
        boolean res = true;
        switch (command) {
            case 428: {
                // Key 206 must hold a non-empty boolean array. Its first element is copied to key
                // 311 before command 854, and the case then falls through to pop.
                activateState.put(311, Boolean.valueOf(((boolean[]) activateState.get(206))[0]));
                sm.processCommand(854, activateState, null);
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
