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
        // When the controller finishes, the panel is removed from its parent if it is still
        // attached to one.
        if (null != panel.getParent()) {
            FluxViewAnimator.removeFromParent((View) panel);
        }
    }

    @Override
    public final void onValueChanged(int i) {
        // Each animated width step is applied directly as the content width.
        panel.setContentWidth(i);
    }
}
