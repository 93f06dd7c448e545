/*
 * Dismissing the popup sends message 563 to the factory's handler, the same message
 * QuickToolBarUserGuideTouchOutsideNotifier sends for an outside touch.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class QuickToolBarUserGuideDismissNotifier extends PopupDismissCallback
{

    QuickToolBarUserGuideDismissNotifier(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onDismiss()
    {
        factory.handler.handleMessage(563, null, null);
    }

    final PopupFactory factory;
}
