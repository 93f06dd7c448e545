/*
 * Forwards a click on its view to the owning page's message handler as message 47, with no
 * arguments.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    final BackButtonPage page;

    BackButtonClickListener(BackButtonPage page2) {
        page = page2;
    }

    @Override
    public final void onClick(View v) {
        page.messageHandler.handleMessage(47, null, null);
    }
}
