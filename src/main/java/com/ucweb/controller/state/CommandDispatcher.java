/*
 * Maps commands that the top state did not handle onto state-stack moves or onto other command
 * numbers, and is plugged into StackStateMachine as its FallbackHandler. Each case does one of
 * four things: it navigates to a handler state, unwinds to RootStateHandler and pushes a panel on
 * top, pushes a handler state, or re-issues a different command number through
 * machine.processCommand to the input controller. The boolean it returns is what handleMessage
 * reports when the top state declined the command.
 */
package com.ucweb.controller.state;

import com.ucweb.controller.command.ToolbarHandler;
import com.ucweb.controller.command.ToggleHandler;
import com.ucweb.controller.command.ModeHundredOneCommand;
import com.ucweb.controller.command.RefreshCommandHandler;
import com.ucweb.controller.command.ScrollCommandHandler;
import com.ucweb.controller.command.KeyCommandHandler;
import com.ucweb.controller.command.MainCommandHandler;
import com.ucweb.controller.command.NavigationHandler;
import com.ucweb.controller.command.RootStateHandler;
import com.ucweb.controller.command.MyVideoPanelHandler;
import com.ucweb.controller.command.BookmarkHistoryPanelHandler;
import com.ucweb.controller.command.ModeHandler;
import com.ucweb.controller.command.BookmarkHandler;
import com.ucweb.core.Message2;

/**
 * 后备命令处理：把当前状态未处理的命令转换为状态切换，或转发为其他命令
 */
public final class CommandDispatcher implements FallbackHandler {
    @Override
    public final boolean handleCommand(StateMachine machine, int command, Message2 in, Message2 out) {
        // Starts as true so that cases which do not report a result still count as consumed; only
        // the cases that assign a push result and the default branch change it.
        boolean handled = true;
        switch (command) {
            case 404: {
                // navigate goes back to the state if that instance is already on the stack,
                // otherwise it pushes it on top of the current state.
                machine.navigate(NavigationHandler.getInstance(), in, null);
                break;
            }
            case 541: {
                machine.navigate(ToggleHandler.getInstance(), null, null);
                break;
            }
            case 762: {
                machine.navigate(ToolbarHandler.getInstance(), in, out);
                break;
            }
            case 583: {
                machine.navigate(ModeHandler.getInstance(), in, null);
                break;
            }
            case 1013: {
                // Unwinding first makes the pushed panel sit directly above the root; backTo
                // throws IllegalArgumentException if RootStateHandler is not on the stack.
                machine.backTo(RootStateHandler.getInstance(), in, out);
                machine.push(MyVideoPanelHandler.getInstance(), in, out);
                break;
            }
            case 574: {
                machine.backTo(RootStateHandler.getInstance(), in, out);
                machine.push(MainCommandHandler.getInstance(), in, null);
                break;
            }
            case 923: {
                // A fresh message is used as the enter data instead of the caller's in and is
                // recycled right after navigate returns; on the push path StackEntry keeps
                // Message2.copy of it rather than this object.
                Message2 message = Message2.obtain();
                machine.navigate(BookmarkHistoryPanelHandler.getInstance(), message, null);
                message.recycle();
                break;
            }
            case 743: {
                // The companion command is issued to the controller before the push, so it is
                // processed before KeyCommandHandler's onEnter runs.
                machine.processCommand(447, in, null);
                handled = machine.push(KeyCommandHandler.getInstance(), in, null);
                break;
            }
            case 833: {
                machine.processCommand(1361, in, null);
                handled = machine.push(ScrollCommandHandler.getInstance(), in, null);
                break;
            }
            case 991: {
                handled = machine.push(RefreshCommandHandler.getInstance(), in, null);
                break;
            }
            case 993:
                handled = machine.push(ModeHundredOneCommand.getInstance(), in, null);
                break;
            case 407: {
                machine.processCommand(782, in, out);
                break;
            }
            case 1031: {
                machine.processCommand(1539, in, out);
                break;
            }
            case 1146:
                // The push result is ignored here, so handled stays true.
                machine.push(BookmarkHandler.getInstance(), in, out);
                break;
            case 1145:
                machine.processCommand(1618, in, null);
                break;
            default:
                // Unknown commands report false, so handleMessage returns false to its caller.
                handled = false;
                break;
        }
        return handled;
    }
}
