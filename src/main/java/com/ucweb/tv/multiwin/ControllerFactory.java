/*
 * Builds StackStateMachine instances that share the InputHandler and FallbackHandler given at
 * construction. The type code picks the starting state: 1 starts in DefaultState and 2 in
 * MainState.
 */
package com.ucweb.tv.multiwin;

import com.ucweb.controller.InputHandler;
import com.ucweb.controller.state.StackStateMachine;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.controller.state.FallbackHandler;
import com.ucweb.tv.controller.handler.DefaultState;
import com.ucweb.tv.controller.handler.MainState;

public final class ControllerFactory
{

    private InputHandler host;
    private FallbackHandler config;

    public ControllerFactory(InputHandler inputhandler, FallbackHandler statemachinelistener)
    {
        host = inputhandler;
        config = statemachinelistener;
    }

    public final StateMachine createController(int i)
    {
        StackStateMachine stackstatemachine = null;
        switch(i)
        {
        case 1:
            stackstatemachine = new StackStateMachine(host, DefaultState.getInstance(), config);
            break;

        case 2:
            stackstatemachine = new StackStateMachine(host, MainState.getInstance(), config);
            break;

        // Any other code leaves the result null.
        default:
            break;
        }
        return stackstatemachine;
    }
}
