package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

/**
 * Dismissing the popup sends message 501, the same message
 * AddBookmarkAndQuickDialTouchOutsideNotifier sends on an outside touch.
 */
final class AddBookmarkAndQuickDialDismissNotifier extends PopupDismissCallback
{

    AddBookmarkAndQuickDialDismissNotifier(PopupFactory factory)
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
