/*
 * Each click moves the menu item to its next state, wrapping to 0 after the last. It then sends
 * that state's id as a message to the item's command target and shows that state's drawable.
 */
package com.ucweb.plugin.novel.view.reader;

import android.view.View;

import com.ucweb.core.Message2;

final class MenuItemClickListener implements View.OnClickListener
{
    MenuItemClickListener(NovelReaderMenuItem svin)
    {
        item = svin;
    }

    @Override
    public final void onClick(View v)
    {
        // A negative state or an empty state list leaves the item unchanged.
        if(item.currentState < 0 || item.stateIds.length <= 0)
            return;

        item.currentState++;
        // Example: with three states, index 2 becomes 3 % 3 = 0.
        item.currentState = item.currentState % item.stateIds.length;
        
        Message2 msg = Message2.obtain();
        item.commandTarget.handleMessage(
                item.stateIds[item.currentState], msg, null);
        msg.recycle();

        item.iconView.setImageDrawable(item.stateDrawables[item.currentState]);
    }
    
    final NovelReaderMenuItem item;
}
