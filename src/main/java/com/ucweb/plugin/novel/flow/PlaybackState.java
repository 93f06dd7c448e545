/*
 * The playback state is the hub the other flow states return to. Its commands push the settings,
 * content, toolbar or navigation state; the navigation state is pushed only when command 413
 * reports true under key 313 of a reply message. Other commands are forwarded as commands 22, 203
 * or 201. On 12 or 13, and again on exit, it pops the stack and issues command 2 when popState
 * returns false. Entering and resuming both issue command 3.
 */
package com.ucweb.plugin.novel.flow;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class PlaybackState extends State
{
    // called by the holder class
    PlaybackState(byte unused)
    {
        this();
    }

    private PlaybackState()
    {
    }

    @Override
    public final boolean onCommand(final StateMachine stateMachine, final int command,
                                   final Message2 in, final Message2 out, final Message2 param)
    {
        // Starts false; each listed case sets it true, so unlisted commands are reported
        // unhandled.
        boolean handled = false;

        switch (command)
        {
            case 0:
            case 15:
            {
                // Commands 0 and 15 both lead to the settings state with the incoming in and param
                // messages.
                stateMachine.push(SettingsStateHolder.instance, in, param);
                handled = true;
                break;
            }

            case 1:
            {
                stateMachine.push(ContentStateHolder.instance, in, param);
                handled = true;
                break;
            }

            case 23:
            {
                stateMachine.push(ToolbarHandlerHolder.instance, in, param);
                handled = true;
                break;
            }

            case 2:
            {
                // the navigation state is only pushed when the check reports true
                final Message2 followup = Message2.obtain();
                stateMachine.processCommand(413, in, followup);
                // The Boolean under key 313 is unboxed, so a reply without that key throws a
                // NullPointerException.
                final boolean something_is_flagged = (Boolean) followup.get(313, true);
                followup.recycle();

                if (something_is_flagged)
                {
                    stateMachine.push(NavigationStateHolder.instance, in, param);
                }
                handled = true;
                break;
            }

            case 30:
            {
                stateMachine.processCommand(22, in, param);
                handled = true;
                break;
            }

            case 12:
            case 13:
            {
                // When popState returns false, command 2 is issued instead; either way the command
                // counts as handled.
                if (!stateMachine.popState(in, param))
                {
                    stateMachine.processCommand(2, null, null);
                }
                handled = true;
                break;
            }

            case 212:
            case 214:
            case 215:
            {
                stateMachine.processCommand(203, in, param);
                handled = true;
                break;
            }

            case 213:
            case 118:
            {
                stateMachine.processCommand(201, null, null);
                handled = true;
                break;
            }
          
        }
        return handled;
    }

    @Override
    public final void onExit(final StateMachine stateMachine, final State state, final Message2 in, final Message2 param, final Message2 followup)
    {
        // Unlike the command path, onExit passes followup rather than param as the second popState
        // argument.
        if (!stateMachine.popState(in, followup))
        {
            stateMachine.processCommand(2, null, null);
        }
    }

    @Override
    public final void onResume(StateMachine stateMachine, Message2 in, Message2 param)
    {
        stateMachine.processCommand(3, null, null);
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State dst, Message2 in, Message2 param)
    {
        // onEnter and onResume issue the same command 3, so first entry and returning behave
        // alike.
        stateMachine.processCommand(3, null, null);
    }
}
