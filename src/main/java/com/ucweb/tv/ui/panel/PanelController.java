/*
 * Base for panel animators: it holds the anchor view and one dismissal listener, calls the
 * subclass's refresh whenever the anchor changes, and lets subclasses read the anchor's layout
 * width and report dismissal.
 */
package com.ucweb.tv.ui.panel;

import android.view.View;

public abstract class PanelController {
    protected View anchorView;
    private PanelListener listener;

    public final void setAnchorView(View anchor) {
        if (anchorView != anchor) {
            anchorView = anchor;
            refresh();
        }
    }

    public final void setListener(PanelListener pl) {
        listener = pl;
    }

    protected final int getAnchorWidth() {
        // Reads the width from the layout params rather than the measured width, so it is the
        // value stored there, such as the one UcPanel.setWidth writes.
        return anchorView.getLayoutParams().width;
    }

    protected final void notifyListener() {
        if (listener != null)
            listener.onDismiss();
    }

    public abstract void show();
    public abstract void hide();
    public abstract void cancel();
    public abstract void refresh();
}
