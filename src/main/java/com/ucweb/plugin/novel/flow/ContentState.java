/*
 * The content state turns each numeric command it recognises into follow-up commands and state
 * changes on the state machine. Commands 204, 217 and 202 issue commands 411 and 408 and then push
 * the settings state. Command 6 issues the same two commands but navigates to the settings state
 * instead. Command 12 pops back. Entering and resuming both issue command 4. Leaving for the
 * playback state also issues command 9 before the base class's exit handling runs.
 */
package com.ucweb.plugin.novel.flow;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ContentState extends State
{
    // called by the holder class
    ContentState(byte unused)
    {
        // The byte argument only gives this constructor a distinct package-visible signature, so
        // ContentStateHolder can create the single instance while the no-argument constructor
        // stays private.
        this();
    }

    private ContentState()
    {
    }

    @Override
    public final boolean onCommand(final StateMachine stateMachine, final int command,
                                   final Message2 in, final Message2 out, final Message2 param)
    {
        // Starts true, so only the default branch reports a command as unhandled to the caller.
        boolean handled = true;
        switch (command)
        {
            case 204:
            case 217:
            case 202:
            {
                // Command 411 gets no messages and command 408 gets the input message; both run
                // before the transition starts.
                stateMachine.processCommand(411, null, null);

                stateMachine.processCommand(408, in, null);

                // The settings state receives the same in and param messages that arrived with
                // this command.
                stateMachine.pushState(SettingsStateHolder.instance, in, param, true);
                break;
            }

            case 12:
            {
                stateMachine.popState(in, param);
                break;
            }

            case 6:
            {
                stateMachine.processCommand(411, null, null);

                stateMachine.processCommand(408, in, null);

                stateMachine.navigateTo(SettingsStateHolder.instance, in, param, true);
                break;
            }

            case 207:
            {
                stateMachine.processCommand(409, null, null);
                break;
            }

            case 206:
            {
                stateMachine.processCommand(406, in, null);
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
    public final void onEnter(final StateMachine stateMachine, final State state, final Message2 in, final Message2 followup)
    {
        stateMachine.processCommand(4, null, null);
    }

    @Override
    public final void onResume(final StateMachine stateMachine, final Message2 in, final Message2 param)
    {
        stateMachine.processCommand(4, null, null);
    }


    @Override
    public final void onExit(final StateMachine stateMachine, final State state, final Message2 in, final Message2 param, final Message2 followup)
    {
        // extra command only when leaving towards the playback state
        if (state.equals(PlaybackStateHolder.instance))
        {
            // Compared against the playback singleton, so any other destination skips command 9.
            stateMachine.processCommand(9, null, null);
        }
        // The base exit handling runs for every destination, after the extra command.
        super.onExit(stateMachine, state, in, param, followup);
    }
}
