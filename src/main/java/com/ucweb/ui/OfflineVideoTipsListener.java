/*
 * Customises the tips view for offline videos, tagged as type 5 under key 461. On action 1020 it
 * forwards 1072 with the payloads, then 1066 with none, to the factory's TipViewController before
 * tagging. Code 1535 sets the text and labels, and 456 makes the view close itself through command
 * 1537.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcTipsCallback;
import com.ucweb.ui.view.UcTipsView;

final class OfflineVideoTipsListener extends UcTipsCallback
{
    @Override
    public final boolean onTipsAction(int i, Message2 message2, Message2 message2_1)
    {
        // flag stays false, so every action returns false. 1020 tags the message itself and
        // returns early instead of falling through to the shared case.
        boolean flag = false;
        switch(i)
        {
        default:
            break;

        case 1020: 
            owner.tipsCallback.handleMessage(1072, message2, message2_1);
            owner.tipsCallback.handleMessage(1066, null, null);
            message2.put(461, Integer.valueOf(5));
            return flag;

        case 1021: 
        case 1027: 
        case 1034: 
            message2.put(461, Integer.valueOf(5));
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
            ucTipsView.setTipsText("add_offline_video_tips");
            ucTipsView.setActionBtnText("click_to_see");
            ucTipsView.refreshText();
            break;

        case 456: 
            ucTipsView.processCommand(1537, message2, message2_1);
            break;
        }
        return true;
    }

    OfflineVideoTipsListener(TipsViewFactory tipsviewfactory)
    {
        super();
        owner = tipsviewfactory;
    }

    final TipsViewFactory owner;
}
