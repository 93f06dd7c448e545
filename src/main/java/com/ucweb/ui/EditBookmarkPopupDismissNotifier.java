/*
 * Dismissing the popup sends message 629 to the factory's handler, the same message
 * ActionNotifier629b and ActionNotifier629c send on their dismiss.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class EditBookmarkPopupDismissNotifier extends PopupDismissCallback
{

    EditBookmarkPopupDismissNotifier(PopupFactory factory)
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
