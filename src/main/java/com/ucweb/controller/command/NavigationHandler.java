/*
 * Navigation state: entering runs command 780, and leaving runs 783. Only 405 and 406 are
 * consumed; both pop the state, and 406 then forwards in as 784.
 */
package com.ucweb.controller.command;

import com.ucweb.core.Message2;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;

public final class NavigationHandler extends BaseCommand
{
    /**
     * The instance is created when NavigationHandlerHolder first initializes, so the first call
     * here builds it.
     */
    public static NavigationHandler getInstance()
    {
        return NavigationHandlerHolder.instance;
    }

    @Override
    public final void onEnter(StateMachine sm, State from, Message2 out, Message2 in)
    {
        sm.processCommand(780, out, null);
    }

    @Override
    public final void onExit(StateMachine sm, State to, Message2 out, Message2 in, Message2 data)
    {
        sm.processCommand(783, null, null);
    }

    @Override
    public final boolean onCommand(StateMachine sm, int command, Message2 in, Message2 extra, Message2 data)
    {
        boolean stop = true;
        switch(command)
        {
        default:
            stop = false;
            break;

        case 405:
            sm.popState(null, null);
            break;

        case 406:
            // 784 is issued after the pop, so this state is no longer on top when it runs.
            sm.popState(null, null);
            sm.processCommand(784, in, null);
            break;
        }
        return stop;
    }
}
