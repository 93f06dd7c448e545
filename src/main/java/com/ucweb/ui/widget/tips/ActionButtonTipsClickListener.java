package com.ucweb.ui.widget.tips;

import android.view.View;

import com.ucweb.core.Message2;

/**
 * Shared by the action and the close button of an ActionButtonTips: the action button reports
 * 1020, the close button 1021, each with a copy of the kept request.
 */
final class ActionButtonTipsClickListener implements View.OnClickListener {
    final ActionButtonTips tips;

    ActionButtonTipsClickListener(ActionButtonTips tips) {
        this.tips = tips;
    }

    @Override
    public final void onClick(View v) {
        if (tips.observer != null) {
            // The copy is recycled right after handleMessage returns, so the observer must not
            // keep it.
            final Message2 msg = Message2.obtain(tips.pendingRequest);
            tips.observer.handleMessage(v == tips.actionView ? 1020 : 1021, msg, null);
            msg.recycle();
        }
    }
}
