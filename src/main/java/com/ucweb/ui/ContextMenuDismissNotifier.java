/*
 * Dismissing the context menu sends message 534, with no arguments, to the factory's handler; an
 * outside touch sends 532 instead.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class ContextMenuDismissNotifier extends PopupDismissCallback
{

    ContextMenuDismissNotifier(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onDismiss()
    {
        factory.handler.handleMessage(534, null, null);
    }

    final PopupFactory factory;
}
