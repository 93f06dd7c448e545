/*
 * Customises the video preview tips view, type 3. Actions 1020, 1021 and 1027 tag the message with
 * 3 under key 461, and 1020 first forwards 1025 to the factory's TipViewController. Code 1535 sets
 * the tips text and the preview button.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcTipsCallback;
import com.ucweb.ui.view.UcTipsView;

final class VideoPreviewTipsListener extends UcTipsCallback
{
    /**
     * Always returns false. Action 1034 is left untagged here.
     */
    @Override
    public final boolean onTipsAction(int i, Message2 message2, Message2 message2_1)
    {
        switch(i)
        {
        default:
            break;

        case 1020: 
            owner.tipsCallback.handleMessage(1025, message2, message2_1);
            // falls through to record the tips type

        case 1021: 
        case 1027: 
            message2.put(461, Integer.valueOf(3));
            break;
        }
        return false;
    }

    /**
     * Claims only code 1535 by returning true.
     */
    @Override
    public final boolean onTipsViewAction(UcTipsView ucTipsView, int i, Message2 message2, Message2 message2_1)
    {
        switch(i)
        {
        default:
            return false;

        case 1535: 
            ucTipsView.setTipsText("video_preview_tips");
            ucTipsView.setActionBtnText("preview");
            break;
        }
        return true;
    }

    final TipsViewFactory owner;

    VideoPreviewTipsListener(TipsViewFactory tipsviewfactory)
    {
        super();
        owner = tipsviewfactory;
    }
}
