/*
 * The download state reacts to commands 11 and 27 by looking up the book id under key 139 of the
 * input in NovelRepository. Only for an unflagged book does it ask the machine, through command
 * 413 and a temporary reply message, whether something is flagged, and it navigates to the
 * navigation state if so. Commands 12 and 117 pop the state, and command 124 issues command 301.
 * Entering and resuming issue command 5, while exiting and pausing issue command 10.
 */
package com.ucweb.plugin.novel.flow;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.plugin.novel.data.NovelRepository;

public final class DownloadState extends State
{
    // called by the holder class
    DownloadState(byte unused)
    {
        this();
    }

    private DownloadState()
    {
    }

    @Override
    public final boolean onCommand(final StateMachine stateMachine, final int command,
                                   final Message2 in, final Message2 out, final Message2 param)
    {
        // Starts false, and every listed case sets it true, so any other command falls out of the
        // switch unhandled.
        boolean handled = false;
        switch (command)
        {
            case 11:
            case 27:
            {
                // Unboxing means a null value under key 139 throws a NullPointerException, and a
                // null input message fails here too.
                final int book_id = (Integer) in.get(139, true);
                
                if (!NovelRepository.getInstance().isFlagged(book_id))
                {
                    // The pooled reply message is filled by command 413; its answer is copied into
                    // a local before recycle returns the message.
                    final Message2 followup = Message2.obtain();
                    stateMachine.processCommand(413, in, followup);
                    // The reply must hold a Boolean under key 313, because unboxing a null value
                    // throws.
                    final boolean something_is_flagged = (Boolean) followup.get(313, true);
                    followup.recycle();

                    if (something_is_flagged)
                    {
                        stateMachine.navigateTo(NavigationStateHolder.instance, in, param, true);
                    }
                    handled = true;
                }
                else
                {
                    // A flagged book still counts as handled, so the command is consumed with no
                    // action.
                    handled = true;
                }
                break;
            }

            case 12:
            {
                stateMachine.popState(in, param);
                handled = true;
                break;
            }

            case 117:
            {
                stateMachine.popState(in, param);
                handled = true;
                break;
            }


            case 124:
            {
                stateMachine.processCommand(301, null, null);
                handled = true;
                break;
            }
        }
        return handled;
    }

    @Override
    public final void onEnter(final StateMachine stateMachine, final State state, final Message2 in, final Message2 followup)
    {
        // onEnter forwards the input message to command 5, while onResume passes null.
        stateMachine.processCommand(5, in, null);
    }

    @Override
    public final void onExit(final StateMachine stateMachine, final State state, final Message2 in, final Message2 param, final Message2 followup)
    {
        stateMachine.processCommand(10, null, null);
    }

    @Override
    public final void onPause(final StateMachine stateMachine)
    {
        stateMachine.processCommand(10, null, null);
    }

    @Override
    public final void onResume(final StateMachine stateMachine, final Message2 in, final Message2 param)
    {
        stateMachine.processCommand(5, null, null);
    }
}
