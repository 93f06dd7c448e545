/*
 * Customises the tips view of type 1. Tips actions 1020, 1021 and 1027 tag the message with 1
 * under key 461, and 1020 first forwards 1023 to the factory's TipViewController. Setup code 1535
 * selects the tips text and the button label.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcTipsCallback;
import com.ucweb.ui.view.UcTipsView;

final class DefaultTipsListener extends UcTipsCallback
{
    /**
     * Always returns false. Action 1034 is not among the tagged codes here.
     */
    @Override
    public final boolean onTipsAction(int i, Message2 message2, Message2 message2_1)
    {
        switch(i)
        {
        default:
            break;

        case 1020: 
            owner.tipsCallback.handleMessage(1023, message2, message2_1);
            // falls through to record the tips type

        case 1021: 
        case 1027: 
            message2.put(461, Integer.valueOf(1));
            break;
        }
        return false;
    }

    @Override
    public final boolean onTipsViewAction(UcTipsView ucTipsView, int i, Message2 message2, Message2 message2_1)
    {
    	
        // Claims only setup code 1535 by returning true; every other code returns false.
        switch(i)
        {
        default:
            return false;

        case 1535: 
            ucTipsView.setTipsText("set_default_tips");
            ucTipsView.setActionBtnText("set_default");
            break;
        }
        return true;
    }

    final TipsViewFactory owner;

    DefaultTipsListener(TipsViewFactory tipsviewfactory)
    {
        super();
        owner = tipsviewfactory;
    }
}
