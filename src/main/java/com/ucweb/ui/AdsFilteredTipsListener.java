/*
 * Customises the tips view that reports filtered ads. onTipsAction tags tips messages with type 2
 * under key 461. On action 1020 it first forwards 1024 to the owning factory's TipViewController.
 * onTipsViewAction fills in the text with the filtered count and closes the view when a press
 * lands outside it.
 */
package com.ucweb.ui;

import android.view.MotionEvent;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcTipsCallback;
import com.ucweb.ui.view.UcTipsView;
import com.ucweb.util.ViewTouchUtil;

final class AdsFilteredTipsListener extends UcTipsCallback
{
    /**
     * Always returns false, so handling continues after the tag is written. Other action codes
     * leave the message untouched.
     */
    @Override
    public final boolean onTipsAction(int i, Message2 message2, Message2 message2_1)
    {
        switch(i)
        {
        default:
            break;

        case 1020: 
            owner.tipsCallback.handleMessage(1024, message2, message2_1);
            // falls through to record the tips type

        case 1021: 
        case 1027: 
        case 1034: 
            message2.put(461, Integer.valueOf(2));
            break;
        }
        return false;
    }

    /**
     * Returns true for 1541 and 1535 and false for any other code.
     */
    @Override
    public final boolean onTipsViewAction(UcTipsView ucTipsView, int i, Message2 message2, Message2 message2_1)
    {
        switch(i)
        {
        default:
            return false;

        case 1541: 
            // a touch down outside the tips view closes it
            MotionEvent motionevent = (MotionEvent)message2.get(70);
            // Only a press outside the view sends 1537 to it. The event
            // under key 70 must be present.
            if(motionevent.getActionMasked() == MotionEvent.ACTION_DOWN && !ViewTouchUtil.isTouchInsideView(motionevent, ucTipsView))
                ucTipsView.processCommand(1537, message2, message2_1);
            return true;

        case 1535: 
            // Key 78 must hold an Integer. For example, a count of 7 replaces $COUNT$ with "7" in
            // the tips text.
            ucTipsView.setReplaceRule("$COUNT$", String.valueOf(((Integer)message2.get(78)).intValue()));
            ucTipsView.setTipsText("ads_filtered_tips");
            ucTipsView.setActionBtnText("not_show_again");
            ucTipsView.refreshText();
            break;
        }
        return true;
    }

    AdsFilteredTipsListener(TipsViewFactory tipsviewfactory)
    {
        super();
        owner = tipsviewfactory;
    }

    final TipsViewFactory owner;
}
