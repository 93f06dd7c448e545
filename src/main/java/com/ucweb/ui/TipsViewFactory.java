/*
 * Builds a UcTipsView for a tips type from 1 to 6. Each view shares the TipViewController as its
 * callback and gets its own hide timer and type-specific listener. Each listener tags messages
 * with that same number under key 461. Any other type yields null.
 */
package com.ucweb.ui;

import android.content.Context;

import com.ucweb.ui.view.UcTipsView;

public final class TipsViewFactory
{

    public final UcTipsView createTipsView(int i)
    {
        UcTipsView ucTipsView = null;
        switch(i)
        {
        // Types 1, 3, 5 and 6 use a hide timer of 5000, type 2 uses 3000, and type 4 uses 10000.
        case 1: 
            ucTipsView = new UcTipsView(context, tipsCallback);
            ucTipsView.setHideTimer(5000);
            ucTipsView.setCustomListener(new DefaultTipsListener(this));
            break;

        case 2: 
            ucTipsView = new UcTipsView(context, tipsCallback);
            ucTipsView.setHideTimer(3000);
            ucTipsView.setCustomListener(new AdsFilteredTipsListener(this));
            break;

        case 3: 
            ucTipsView = new UcTipsView(context, tipsCallback);
            ucTipsView.setHideTimer(5000);
            ucTipsView.setCustomListener(new VideoPreviewTipsListener(this));
            break;

        case 4: 
            ucTipsView = new UcTipsView(context, tipsCallback);
            ucTipsView.setHideTimer(10000);
            ucTipsView.setCustomListener(new VisitLinkTipsListener(this));
            break;

        case 5: 
            ucTipsView = new UcTipsView(context, tipsCallback);
            ucTipsView.setHideTimer(5000);
            ucTipsView.setCustomListener(new OfflineVideoTipsListener(this));
            break;
            
        case 6: 
            ucTipsView = new UcTipsView(context, tipsCallback);
            ucTipsView.setHideTimer(5000);
            ucTipsView.setCustomListener(new FavoriteVideoTipsListener(this));
            break;
        }
        return ucTipsView;
    }

    public TipsViewFactory(Context context1, TipViewController tipsviewcontroller)
    {
        context = context1;
        tipsCallback = tipsviewcontroller;
    }

    private final Context context;
    /**
     * Package-visible so the tips listeners can forward messages through their owner to this
     * controller.
     */
    final TipViewController tipsCallback;
}
