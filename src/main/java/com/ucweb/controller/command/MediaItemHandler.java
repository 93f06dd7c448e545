/*
 * Context-menu state for a HistorySource entry. Entering runs command 847, and leaving runs 932.
 * Each of commands 805 to 808 reads the picked item from key 195, adds fields to the same incoming
 * message and forwards it as another command, then pops this state. 532 and 534 pop without
 * forwarding, and unlisted ids return false.
 */
package com.ucweb.controller.command;

import com.ucweb.core.Message2;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.data.ContextMenuItemData;
import com.ucweb.model.source.HistorySource;

public final class MediaItemHandler extends BaseCommand
{
    @Override
    public final void onEnter(StateMachine sm, State from, Message2 out, Message2 in)
    {
        sm.processCommand(847, out, null);
    }

    @Override
    public final void onExit(StateMachine sm, State to, Message2 out, Message2 in, Message2 data)
    {
        sm.processCommand(932, null, null);
    }

    @Override
    public final boolean onCommand(StateMachine sm, int command, Message2 in, Message2 extra, Message2 data)
    {
        HistorySource info;
        HistorySource item;
        boolean stop = true;
        switch(command)
        {
        default:
            stop = false;
            break;

        case 532:
        case 534:
            sm.popState(null, null);
            break;

        // The entry's URL goes under 37, with key 108 false and 288 true, and the message is
        // forwarded as 232. The puts chain because put returns the message.
        case 805:
            info = (HistorySource)((ContextMenuItemData)in.get(195)).menuTag;
            in.put(108, Boolean.valueOf(false)).put(37, info.getUrl()).put(288, Boolean.valueOf(true));
            sm.processCommand(232, in, null);
            sm.popState(null, null);
            break;

        // 806 and 808 pass the raw menuTag under 250 without casting it, forwarding as 941 and
        // 1254 respectively.
        case 806:
            in.put(250, ((ContextMenuItemData)in.get(195)).menuTag);
            sm.processCommand(941, in, null);
            sm.popState(null, null);
            break;

        // 807 sets key 81 to 5, 212 to -1 and 213 to 2, plus the title and URL, then forwards the
        // message as 852.
        case 807:
            item = (HistorySource)((ContextMenuItemData)in.get(195)).menuTag;
            in.put(81, Integer.valueOf(5));
            in.put(212, Integer.valueOf(-1));
            in.put(60, item.getTitle());
            in.put(37, item.getUrl());
            in.put(213, Integer.valueOf(2));
            sm.processCommand(852, in, null);
            sm.popState(null, null);
            break;

        case 808:
            in.put(250, ((ContextMenuItemData)in.get(195)).menuTag);
            sm.processCommand(1254, in, null);
            sm.popState(null, null);
            break;
        }
        return stop;
    }

    @Override
    public final void onEvent(StateMachine sm, int event)
    {
        sm.popState(null, null);
    }
}
