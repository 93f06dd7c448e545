package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

/**
 * Dismissing sends message 629, the same message as EditBookmarkPopupDismissNotifier and
 * ActionNotifier629c.
 */
final class ActionNotifier629b extends PopupDismissCallback
{

    ActionNotifier629b(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onDismiss()
    {
        factory.handler.handleMessage(629, null, null);
    }

    final PopupFactory factory;
}
