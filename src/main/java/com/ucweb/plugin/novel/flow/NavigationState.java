/*
 * The navigation state handles commands while it is active. It forwards command 30 as command 23,
 * pops on 12, pushes the download state on 26, and maps 124 and 214 to command 119, 211 to
 * commands 120 then 121, and 220 to command 122. On entry it issues commands 410 and 6 and then
 * marks the input message under key 467. Resuming repeats only command 6, and exiting issues
 * command 11 with the incoming message.
 */
package com.ucweb.plugin.novel.flow;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class NavigationState extends State
{
    // called by the holder class
    NavigationState(byte unused)
    {
        this();
    }

    private NavigationState()
    {
    }

    @Override
    public final String toString()
    {
        return super.toString();
    }

    @Override
    public final boolean onCommand(final StateMachine stateMachine, final int command,
                                   final Message2 in, final Message2 out, final Message2 param)
    {
        // True by default, so only the default branch tells the caller the command went unhandled.
        boolean handled = true;
        switch (command)
        {
            case 30:
            {
                stateMachine.processCommand(23, in, param);
                break;
            }


            case 12:
            {
                stateMachine.popState(in, param);
                break;
            }

            case 26:
            {
                // The download state is pushed with the input message but a null param.
                stateMachine.push(DownloadStateHolder.instance, in, null);
                break;
            }

            case 124:
            case 214:
            {
                stateMachine.processCommand(119, in, null);
                break;
            }

            case 211:
            {
                stateMachine.processCommand(120, null, null);
                stateMachine.processCommand(121, null, null);
                break;
            }

            case 220:
            {
                stateMachine.processCommand(122, null, null);
                break;
            }

            // others.
            default:
            {
                handled = false;
                break;
            }
        }

        return handled;
    }

    @Override
    public final void onEnter(final StateMachine stateMachine, final State state,
                              final Message2 in, final Message2 followup)
    {
        // Both commands receive the input message before key 467 is written, so neither sees that
        // flag.
        stateMachine.processCommand(410, in, null);
        
        stateMachine.processCommand(6, in, null);
        
        // The null check lets onEnter run without an input message; only the flag write is
        // skipped.
        if (null != in)
        {
            in.put(467, Boolean.valueOf(true));
        }
    }

    @Override
    public final void onExit(StateMachine stateMachine, State dst,
                             Message2 from, Message2 param, Message2 followup)
    {
        stateMachine.processCommand(11, from, null);
    }

    @Override
    public final void onResume(StateMachine stateMachine, Message2 in, Message2 param)
    {
        // Resuming repeats command 6 but not command 410, so work tied to 410 happens only on
        // first entry.
        stateMachine.processCommand(6, in, null);
    }
}
