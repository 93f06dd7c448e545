package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

/**
 * Dismissing the popup sends message 501, the same message TouchNotifier501 sends on an outside
 * touch.
 */
final class ActionNotifier501 extends PopupDismissCallback
{

    ActionNotifier501(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onDismiss()
    {
        factory.handler.handleMessage(501, null, null);
    }

    final PopupFactory factory;
}
