/*
 * Routes clicks on a BookmarkMultiFunctionButton to its MessageHandler. The button's current mode
 * picks the message: 802 in mode 0 and 477 in modes 1 and 2. Any other mode sends nothing.
 */
package com.ucweb.ui.widget.navibar;

import android.view.View;

import com.ucweb.ui.widget.WidgetContainerWithTips;

final class BookmarkClickListener implements View.OnClickListener {
    final BookmarkMultiFunctionButton owner;

    BookmarkClickListener(final BookmarkMultiFunctionButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.owner.mode) {
            case 0: {
                this.owner.handler.handleMessage(802, null, null);
                // The tip is refreshed only after the message is handled, and only when the
                // clicked view is a WidgetContainerWithTips; a null view skips it.
                if ((view != null) && view instanceof WidgetContainerWithTips) {
                    ((WidgetContainerWithTips) view).notifyTipChanged();
                }
                break;
            }

            case 1:
            case 2: {
                this.owner.handler.handleMessage(477, null, null);
                break;
            }
        }
    }
}
