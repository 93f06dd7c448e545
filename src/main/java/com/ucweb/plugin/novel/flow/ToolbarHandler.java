/*
 * A command handler, not a State, that the playback state pushes on command 23. Entering issues
 * command 24 and exiting issues command 25. Command 428 first issues command 26 and then shares
 * the path of 429 and 629: it issues command 25 and goes back to the playback state with null
 * messages. Every other command is reported unhandled.
 */
package com.ucweb.plugin.novel.flow;

import com.ucweb.controller.command.BaseCommand;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ToolbarHandler extends BaseCommand
{
    @Override
    public final void onEnter(final StateMachine stateMachine, final State state,
                              final Message2 in, final Message2 out)
    {
        stateMachine.processCommand(24, in, out);
    }

    @Override
    public final void onExit(final StateMachine stateMachine, final State state,
                             final Message2 in, final Message2 out, final Message2 param)
    {
        stateMachine.processCommand(25, in, param);
    }

    @Override
    public final boolean onCommand(final StateMachine stateMachine, final int command,
                                   final Message2 in, final Message2 out, final Message2 param)
    {
        boolean handled = true;
        switch (command)
        {
            case 428:
            {
                // The missing break is deliberate: 428 runs command 26 and then everything 429 and
                // 629 do.
                stateMachine.processCommand(26, in, param);
                // falls through
            }

            case 429:
            case 629:
            {
                // Command 25 is issued before backTo, so it runs while this handler is still
                // current.
                stateMachine.processCommand(25, in, param);
                // Null messages are passed, so the playback state receives none of this command's
                // data.
                stateMachine.backTo(PlaybackStateHolder.instance, null, null);
                break;
            }

            default:
            {
                handled = false;
                break;
            }
        }

        return handled;
    }
}
