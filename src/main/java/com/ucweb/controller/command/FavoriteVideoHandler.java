/*
 * Context-menu state for a favorite-video entry. Entering runs command 1573 with the outgoing
 * message, and leaving runs 932. onCommand turns the picked menu action into a delete (1575) or
 * share (1574) command for that entry, then pops itself. 532 and 534 pop without acting, and any
 * event also pops the state.
 */
package com.ucweb.controller.command;

import com.ucweb.core.Message2;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.data.ContextMenuItemData;

public final class FavoriteVideoHandler extends BaseCommand
{

    @Override
    public final void onEnter(StateMachine sm, State from, Message2 out, Message2 in)
    {
        sm.processCommand(1573, out, null);
    }

    @Override
    public final void onExit(StateMachine sm, State to, Message2 out, Message2 in, Message2 data)
    {
    	sm.processCommand(932, null, null);
    }

    @Override
    public final boolean onCommand(StateMachine sm, int command, Message2 in, Message2 extra, Message2 data)
    {
        // stop reports whether this state consumed the command; only the default case clears it,
        // so unlisted ids are left for the state machine to route elsewhere.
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

        case 533:
            // Key 195 must hold the picked ContextMenuItemData: itemTag names the action, and
            // menuTag must be a ContentTypeInfo, or the cast fails.
            ContextMenuItemData menuData = (ContextMenuItemData)in.get(195);
            String action = menuData.itemTag;
            ContentTypeInfo item = (ContentTypeInfo)menuData.menuTag;
            
            // The pooled message carries the entry's url under key 37 and its title under 60. An
            // itemTag matching neither string still recycles it and pops with no command run.
            Message2 msgdata = Message2.obtain();
            msgdata.put(37, item.url);
            msgdata.put(60, item.title);
            if(action.equals("delete_favorite_video"))
            	sm.processCommand(1575, msgdata, null);
            else if(action.equals("share_favorite_video"))
            	sm.processCommand(1574, msgdata, null);
            
            msgdata.recycle();
            sm.popState(null, null);
        }
        return stop;
    }

    @Override
    public final void onEvent(StateMachine sm, int event)
    {
    	// Every event closes the menu.
    	sm.popState(null, null);
    }
}
