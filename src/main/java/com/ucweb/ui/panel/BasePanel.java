/*
 * Abstract base for panels that animate a bound View. Subclasses implement the show, hide, resize
 * and stop animations and report progress through notifyValueChanged and notifyFinished, which do
 * nothing while no PanelListener is set.
 */
package com.ucweb.ui.panel;

import android.view.View;

public abstract class BasePanel {
    private PanelListener listener;
    protected View view;

    public abstract void bindView();

    public abstract void hide();

    public abstract void setSize(int i);

    public abstract void show();

    public abstract void stop();

    public final void setView(View view) {
        // Binding the same view again is skipped, so bindView runs only when the view really
        // changes.
        if (this.view != view) {
            this.view = view;
            bindView();
        }
    }

    public final void setListener(PanelListener listener) {
        this.listener = listener;
    }

    protected final int getViewWidth() {
        // Reads the width requested in the layout params, which can be a constant such as
        // MATCH_PARENT rather than a pixel count.
        return this.view.getLayoutParams().width;
    }

    protected final void notifyValueChanged(int value) {
        if (this.listener != null) {
            this.listener.onValueChanged(value);
        }
    }

    protected final void notifyFinished() {
        if (this.listener != null) {
            this.listener.onFinished();
        }
    }
}
