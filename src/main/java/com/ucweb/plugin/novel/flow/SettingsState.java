/*
 * The settings state pushes the content state on 14 or 219 and the download state on 19. It
 * navigates to playback on 3 and forwards 118 and 212 as command 204. On 10 it runs the same
 * flagged-book check as the download state, but pushes the navigation state rather than navigating
 * to it. Command 12 pops with null messages and falls back to command 2. Entering sets key 67 on
 * the input and issues command 7; resuming issues 7 without that key, and exiting issues 12.
 */
package com.ucweb.plugin.novel.flow;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.plugin.novel.data.NovelRepository;

public final class SettingsState extends State
{
    // called by the holder class
    SettingsState(byte unused)
    {
        this();
    }

    private SettingsState()
    {
    }

    @Override
    public final boolean onCommand(final StateMachine stateMachine, final int command,
                                   final Message2 in, final Message2 out, final Message2 param)
    {
        boolean handled = true;
        switch (command)
        {
            case 14:
            case 219:
            {
                // The content state is pushed with the input message but a null param.
                stateMachine.push(ContentStateHolder.instance, in, null);
                break;
            }

            case 12:
            {
                // Pops with null messages, so the state below receives none of this command's
                // data.
                if (!stateMachine.popState(null, null))
                {
                    stateMachine.processCommand(2, null, null);
                }
                break;
            }

            case 118:
            case 212:
            {
                stateMachine.processCommand(204, in, null);
                break;
            }

            case 10:
            {
                // A null value under key 139, or a null input message, throws here during unboxing
                // or lookup.
                final int book_id = (Integer) in.get(139, true);
                if (!NovelRepository.getInstance().isFlagged(book_id))
                {
                    final Message2 followup = Message2.obtain();
                    stateMachine.processCommand(413, in, followup);
                    // The reply message is read into a local before it is recycled.
                    final boolean something_is_flagged = (Boolean) followup.get(313, true);
                    followup.recycle();

                    if (something_is_flagged)
                    {
                        // Passes false where ContentState passes true to pushState; the command
                        // counts as handled whether or not anything is pushed.
                        stateMachine.pushState(NavigationStateHolder.instance, in, param, false);
                    }
                }
                break;
            }

            case 19:
            {
                stateMachine.push(DownloadStateHolder.instance, in, null);
                break;
            }

            case 3:
            {
                stateMachine.navigate(PlaybackStateHolder.instance, in, null);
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
        // The input is written to without a null check, so entering this state with a null input
        // message throws, unlike NavigationState's guarded write.
        in.put(67, Boolean.valueOf(true));
        stateMachine.processCommand(7, in, followup);
    }

    @Override
    public final void onExit(final StateMachine stateMachine, final State state, final Message2 in, final Message2 param, final Message2 followup)
    {
        stateMachine.processCommand(12, in, followup);
    }

    @Override
    public final void onResume(final StateMachine stateMachine, final Message2 in, final Message2 param)
    {
        // Resume issues command 7 with param in the second slot and does not set key 67 again.
        stateMachine.processCommand(7, in, param);
    }
}
