/*
 * Customises the tips view for favorite videos, tagged as type 6 under key 461. On action 1020 it
 * forwards 1073 with the payloads, then 1065 with none, to the factory's TipViewController before
 * tagging. Code 1535 sets the text and labels, and 456 asks the view to close itself with 1537.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcTipsCallback;
import com.ucweb.ui.view.UcTipsView;

final class FavoriteVideoTipsListener extends UcTipsCallback
{
    @Override
    public final boolean onTipsAction(int i, Message2 message2, Message2 message2_1)
    {
    	// flag is false on every path, so each action returns false. 1020 tags the message itself
    	// and returns early instead of reaching the shared case.
    	boolean flag = false;
    	switch(i)
    	{
    	case 1020: 
    		owner.tipsCallback.handleMessage(1073, message2, message2_1);
    		owner.tipsCallback.handleMessage(1065, null, null);
    		message2.put(461, Integer.valueOf(6));
    		return flag;
    		
    	case 1021: 
        case 1027: 
        case 1034: 
        	message2.put(461, Integer.valueOf(6));
        	break;
    	}
    	flag = false;
    	return flag;
    }
   
    @Override
    public final boolean onTipsViewAction(UcTipsView ucTipsView, int i, Message2 message2, Message2 message2_1)
    {
        switch(i)
        {
        default:
            return false;
        case 1535: 
            ucTipsView.setTipsText("add_favorite_video_tips");
            ucTipsView.setActionBtnText("click_to_see");
            ucTipsView.refreshText();
            break;

        // Passes the same payloads on to the view as command 1537.
        case 456: 
            ucTipsView.processCommand(1537, message2, message2_1);
            break;
        }
        return true;
    }

    FavoriteVideoTipsListener(TipsViewFactory tipsviewfactory)
    {
        super();
        owner = tipsviewfactory;
    }

    final TipsViewFactory owner;
}
