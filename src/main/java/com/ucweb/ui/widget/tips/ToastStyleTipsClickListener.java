package com.ucweb.ui.widget.tips;

import android.view.View;

import com.ucweb.core.Message2;

/**
 * A click anywhere on a ToastStyleTips is its action: it reports 1020 with a copy of the kept
 * request.
 */
final class ToastStyleTipsClickListener implements View.OnClickListener {
    final ToastStyleTips tips;

    ToastStyleTipsClickListener(ToastStyleTips tips) {
        this.tips = tips;
    }

    @Override
    public final void onClick(View v) {
        if (tips.observer != null) {
            // The copy is recycled right after handleMessage returns, so the observer must not
            // keep it.
            final Message2 msg = Message2.obtain(tips.pendingRequest);
            tips.observer.handleMessage(1020, msg, null);
            msg.recycle();
        }
    }
}
