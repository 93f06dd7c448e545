/*
 * The shelf mode state handles only command 306, choosing a destination from the mode stored under
 * key 314 of the input. Mode 1 issues command 416 and navigates to the settings state. Mode 2
 * issues command 3 and navigates to the playback state. Resuming issues command 2.
 */
package com.ucweb.plugin.novel.flow;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ShelfModeState extends State
{
    // called by the holder class
    ShelfModeState(byte unused)
    {
        this();
    }

    private ShelfModeState()
    {
    }

    /**
     * Unlike the other flow states here, this one exposes its holder's singleton through a public
     * accessor.
     */
    public static ShelfModeState getInstance()
    {
        return ShelfModeStateHolder.instance;
    }

    @Override
    public final boolean onCommand(final StateMachine stateMachine, final int command,
                                   final Message2 in, final Message2 out, final Message2 param)
    {
        boolean handled = false;
        switch (command)
        {
            case 306:
            {
                // getOrDefault yields -1 when the key is absent, and -1 matches neither case
                // below.
                final int mode = (Integer) Message2.getOrDefault(in, 314, -1);
                switch (mode)
                {
                    case 1:
                    {
                        stateMachine.processCommand(416, in, null);
                        stateMachine.navigate(SettingsStateHolder.instance, in, null);
                        handled = true;
                        break;
                    }

                    case 2:
                    {
                        stateMachine.processCommand(3, in, null);
                        stateMachine.navigate(PlaybackStateHolder.instance, in, null);
                        handled = true;
                        break;
                    }
                }
                // Any mode other than 1 or 2 leaves handled false even though command 306 itself
                // was recognised.
                break;
            }
        }
        return handled;
    }

    @Override
    public final void onResume(StateMachine stateMachine, Message2 in, Message2 param)
    {
        stateMachine.processCommand(2, null, null);
    }
}
