/*
 * Singleton state marked by 69 under key 201. It sends 829 on enter in the incoming Message2 and
 * 825 on exit in a local one, and its private constructor leaves getInstance as the only way to
 * reach it. Command 428 sends 1480 with no arguments, and 629 passes its arguments to 1482. Each
 * then pops the state, and other commands return false.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class SettingsHandler
extends BaseCommand {
    private static final SettingsHandler INSTANCE;
    
    static {
    	INSTANCE = new SettingsHandler();
    }
    
    private SettingsHandler() {
        super();
    }
    
    public static SettingsHandler getInstance() {
        return INSTANCE;
    }
    
    @Override
    public final void onEnter(final StateMachine sm, final State previous, final Message2 from, final Message2 to) {
        from.put(201, Integer.valueOf(69));
        sm.processCommand(829, from, null);
    }
    @Override
    public final void onExit(final StateMachine sm, final State previous, final Message2 oldState, final Message2 from, final Message2 to) {
        final Message2 b = Message2.obtain();
        b.put(201, Integer.valueOf(69));
        sm.processCommand(825, b, null);
        b.recycle();
    }

    @Override
    public final boolean onCommand(final StateMachine sm, final int command, final Message2 from, final Message2 to, final Message2 oldState) {
        boolean res = true;
        switch (command) {
            case 428: {
                // Each case breaks after its pop, so 428 never also sends 1482.
                sm.processCommand(1480, null, null);
                sm.popState(null, null);
                break;
            }
            case 629: {
                sm.processCommand(1482, from, null);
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
