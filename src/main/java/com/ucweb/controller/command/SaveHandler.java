/*
 * State marked by 2 under key 201. It sends 829 on enter in the incoming Message2 and 825 on exit
 * in a local one. Commands 428, 429 and 629 all end with backTo to the TouchInputHandlerHolder
 * instance rather than a pop.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class SaveHandler
extends BaseCommand {
    @Override
    public final void onEnter(final StateMachine sm,final State previous,final Message2 from, final Message2 to) {
        from.put(201, Integer.valueOf(2));
        sm.processCommand(829, from, null);
    }
    @Override
    public final void onExit(final StateMachine sm, final State previous,final Message2 oldState,final Message2 from, final Message2 to) {
        final Message2 b = Message2.obtain();
        b.put(201, Integer.valueOf(2));
        sm.processCommand(825, b, null);
        b.recycle();
    }

    @Override
    public final boolean onCommand(final StateMachine sm, final int command, final Message2 activateState,final Message2 from,final Message2 oldState) {
        boolean res = true;
        switch (command) {
            case 428: {
                // The puts are chained, so keys 101 and 429 are both set true on the same
                // arguments before command 878. The case then falls through to backTo.
                activateState.put(101, Boolean.valueOf(true)).put(429, Boolean.valueOf(true));
                sm.processCommand(878, activateState, null);
            }
            case 429: 
            case 629: {
                sm.backTo(TouchInputHandlerHolder.INSTANCE, null, null);
                break;
            }
            default: 
            	res = false;
            	break;
        }
        return res;
    }
}
