/*
 * Dismissing the popup sends message 925 to the factory's handler, the same message
 * PreReadTipsTouchOutsideNotifier sends on an outside touch.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class PreReadTipsDismissNotifier extends PopupDismissCallback
{

    PreReadTipsDismissNotifier(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onDismiss()
    {
        factory.handler.handleMessage(925, null, null);
    }

    final PopupFactory factory;
}
