/*
 * Context-menu state for a file entry. Entering runs command 982, and leaving runs 932. A 533
 * choice pushes a follow-up state for rename, delete or attributes, with the FileEntry under key
 * 219. Unlike 532 and 534, a 533 choice does not pop this state, so it stays beneath the pushed
 * one.
 */
package com.ucweb.controller.command;

import com.ucweb.core.Message2;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.data.ContextMenuItemData;
import com.ucweb.service.FileEntry;

public final class FileManagerHandler extends BaseCommand
{
    @Override
    public final void onEnter(StateMachine sm, State from, Message2 out, Message2 in)
    {
        sm.processCommand(982, out, null);
    }

    @Override
    public final void onExit(StateMachine sm, State to, Message2 out, Message2 in, Message2 data)
    {
        sm.processCommand(932, null, null);
    }

    @Override
    public final boolean onCommand(StateMachine sm, int command, Message2 in, Message2 extra, Message2 data)
    {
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

        // itemTag selects the action, and menuTag must be a FileEntry. An itemTag that matches
        // none of the three strings pushes nothing and leaves this state on top.
        case 533:
            ContextMenuItemData menuData = (ContextMenuItemData)in.get(195);
            String action = menuData.itemTag;
            FileEntry file = (FileEntry)menuData.menuTag;
            Message2 msgdata = Message2.obtain();
            if(action.equals("file_mgr_rename"))
            {
                // Rename also sets key 202 to 1 before pushing SaveTextHolder.INSTANCE.
                msgdata.put(202, Integer.valueOf(1));
                msgdata.put(219, file);
                sm.pushState(SaveTextHolder.INSTANCE, msgdata, null, true);
            }else
            if(action.equals("file_mgr_delete"))
            {
                msgdata.put(219, file);
                msgdata.put(219, file);
                sm.pushState(ResetPreferenceHolder.INSTANCE, msgdata, null, true);
            } else
            if(action.equals("file_mgr_attr"))
            {
                msgdata.put(219, file);
                sm.pushState(ModeTwentySixHolder.INSTANCE, msgdata, null, true);
            }
            // msgdata is recycled after pushState returns, whichever branch ran.
            msgdata.recycle();
            break;
        }
        return stop;
    }

    @Override
    public final void onEvent(StateMachine sm, int event)
    {
        // Any event pops this state.
        sm.popState(null, null);
    }
}
