/*
 * Click listener that calls toggle on the VideoPanelView given at construction, flipping the panel
 * between collapsed and shown.
 */
package com.ucweb.plugin.ppvideo;

import android.view.View;

final class PanelClickListener implements android.view.View.OnClickListener {
    final VideoPanelView panel;
    PanelClickListener(final VideoPanelView panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onClick(View v) {
        panel.toggle();
    }
}
