/*
 * Customises the tips view that offers to visit or search a string, tagged as type 4 under key
 * 461. Action 1020 forwards 1026 to the factory's TipViewController before tagging. Code 1535
 * builds the text from the string in key 354, and 456 closes the view through command 1537.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.UcTipsCallback;
import com.ucweb.ui.view.UcTipsView;
import com.ucweb.util.StringUtils;

final class VisitLinkTipsListener extends UcTipsCallback
{
    @Override
    public final boolean onTipsAction(int i, Message2 message2, Message2 message2_1)
    {
        // Every path returns false. 1020 tags the message itself and returns early.
        boolean flag = false;
        switch(i)
        {
        default:
            break;

        case 1020: 
            owner.tipsCallback.handleMessage(1026, message2, message2_1);
            message2.put(461, Integer.valueOf(4));
            return flag;

        case 1021: 
        case 1027: 
        case 1034: 
            message2.put(461, Integer.valueOf(4));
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
            String s = (String)message2.get(354);
            // A string that StringUtils.isUrl accepts gets the visit_link text, and any other
            // string gets the search_tips text. Both use the string in place of $COPY_TEXT$.
            String s1 = StringUtils.isUrl(s) ? "visit_link" : "search_tips";
            ucTipsView.setReplaceRule("$COPY_TEXT$", s);
            ucTipsView.setTipsText(s1);
            ucTipsView.setActionBtnText("visit");
            ucTipsView.refreshText();
            break;

        case 456: 
            ucTipsView.processCommand(1537, message2, message2_1);
            break;
        }
        return true;
    }

    VisitLinkTipsListener(TipsViewFactory tipsviewfactory)
    {
        super();
        owner = tipsviewfactory;
    }

    final TipsViewFactory owner;
}
