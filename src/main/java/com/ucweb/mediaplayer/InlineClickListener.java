/*
 * On click, sends message 572 to the inline view's observer; when no observer is set, the click
 * does nothing.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class InlineClickListener implements View.OnClickListener {
    final UcMediaPlayerInlineView owner;

    InlineClickListener(UcMediaPlayerInlineView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.observer != null) {
            this.owner.observer.handleMessage(572, null, null);
        }
    }
}
