/*
 * Dismissing the popup sends message 548 to the factory's handler; an outside touch instead goes
 * through SearchBoxEngineTouchOutsideForwarder as 549.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class SearchBoxEngineDismissNotifier extends PopupDismissCallback
{

    SearchBoxEngineDismissNotifier(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onDismiss()
    {
        factory.handler.handleMessage(548, null, null);
    }

    final PopupFactory factory;
}
