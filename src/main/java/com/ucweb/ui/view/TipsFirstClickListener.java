/*
 * Forwards a click to the tips view as message 1020, but only while the view's state is 1. Clicks
 * in any other state are ignored. The message is obtained from pendingMessage and recycled right
 * after handling.
 */
package com.ucweb.ui.view;

import android.view.View;
import com.ucweb.core.Message2;

final class TipsFirstClickListener implements View.OnClickListener {
    final UcTipsView tipsView;

    TipsFirstClickListener(UcTipsView view) {
        this.tipsView = view;
    }

    @Override
    public final void onClick(View v) {
        switch (this.tipsView.state) {
            case 1:
                Message2 msg = Message2.obtain(this.tipsView.pendingMessage);
                this.tipsView.handleMessage(1020, msg, null);
                msg.recycle();
                return;
            default:
                return;
        }
    }
}
