/*
 * Acts as a fallback handler that turns a few command ids into state changes on the state machine.
 * Some ids push a singleton state and some navigate to one. Two of them, 743 and 833, first
 * forward a companion command and then push. The method returns true when it recognizes the id,
 * but for 743, 1091 and 833 the push or navigate result decides the return value. Any other id
 * returns false.
 */
package com.ucweb.tv.controller.base;

import com.ucweb.controller.command.ModeHandler;
import com.ucweb.controller.command.ScrollCommandHandler;
import com.ucweb.controller.state.FallbackHandler;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.handler.NavigationKeyHandler;
import com.ucweb.tv.controller.handler.PlayControlController;
import com.ucweb.tv.controller.handler.ProgressController;

public final class CommandRouter implements FallbackHandler {
    @Override
    public final boolean handleCommand(StateMachine stateMachine, int commandId, Message2 dataIn, Message2 dataOut) {
        boolean ret = true;
        switch (commandId) {
            case 743:
                stateMachine.processCommand(447, dataIn, null);
                ret = stateMachine.push(ProgressController.getInstance(), dataIn, null);
                break;
            case 1091:
                ret = stateMachine.navigate(NavigationKeyHandler.getInstance(), dataIn, null);
                break;
            case 583:
                // The navigate result is ignored here, so this case always reports true.
                stateMachine.navigate(ModeHandler.getInstance(), dataIn, null);
                break;
            case 833:
                stateMachine.processCommand(1361, dataIn, null);
                ret = stateMachine.push(ScrollCommandHandler.getInstance(), dataIn, null);
                break;
            case 762:
                stateMachine.navigate(PlayControlController.getInstance(), dataIn, dataOut);
                break;
            default:
                ret = false;
        }
        return ret;
    }
}
