/*
 * State marked by 63 under key 201. It sends 829 on enter in the incoming Message2 and 825 on exit
 * in a local one. Instead of popping one level, each handled command returns straight to the
 * RootStateHolder instance with backTo.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class PageTurnHandler
extends BaseCommand {
	@Override
    public final void onEnter(final StateMachine sm, final State previous, final Message2 from, final Message2 to) {
        from.put(201, Integer.valueOf(63));
        sm.processCommand(829, from, null);
    }
	@Override
    public final void onExit(final StateMachine sm, final State previous, final Message2 oldState, final Message2 from, final Message2 to) {
        final Message2 obtain = Message2.obtain();
        obtain.put(201, Integer.valueOf(63));
        sm.processCommand(825, obtain, null);
        obtain.recycle();
    }
	@Override
    public final boolean onCommand(final StateMachine sm, final int command, final Message2 from, final Message2 to, final Message2 state) {
        boolean res = true;
        switch (command) {
            // Commands 147, 429 and 629 report 1329 before going back to the root, and 428 reports
            // 1323 instead. Every case breaks, so exactly one report is sent.
            case 147:
            case 429:
            case 629: {
                sm.processCommand(1329, from, null);
                sm.backTo(RootStateHolder.instance, null, null);
                break;
            }
            case 428: {
                sm.processCommand(1323, from, null);
                sm.backTo(RootStateHolder.instance, null, null);
                break;
            }
            default:
            	res = false;
            	break;
        }
        return res;
    }
}
