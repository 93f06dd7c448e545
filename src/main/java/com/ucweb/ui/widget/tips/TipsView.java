package com.ucweb.ui.widget.tips;

import android.view.View;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

/**
 * A tip shown over the page (ActionButtonTips, ToastStyleTips): it keeps a copy of the request
 * that opened it and reports clicks to its observer.
 */
public interface TipsView {
    /** Re-reads the layout settings and applies size, margins and background. */
    void updateLayout();

    /** Re-reads the texts from their keys. */
    void refreshText();

    /** Applies the current theme's colours and drawables. */
    void applyTheme();

    /** Drops the kept request and the text keys. */
    void reset();

    void setObserver(MessageHandler observer);

    View asView();

    /** Keeps a copy of the request that opened the tip. */
    void setData(Message2 request);
}
