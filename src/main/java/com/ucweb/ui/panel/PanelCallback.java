package com.ucweb.ui.panel;

import android.view.View;

import com.ucweb.ui.flux.animation.FluxViewAnimator;

final class PanelCallback implements PanelListener {

    final UcPanel panel;

    PanelCallback(UcPanel ucpanel) {
        panel = ucpanel;
    }

    @Override
    public final void onFinished() {
        // When the controller finishes, the panel goes to the animator only if it is still
        // attached to a parent.
        if (null != panel.getParent()) {
            FluxViewAnimator.prepare((View) panel);
        }
    }

    @Override
    public final void onValueChanged(int i) {
        // Each animated width step is applied directly as the content width.
        panel.setContentWidth(i);
    }
}
