package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

/**
 * When the popup is dismissed, sends message 548 to the factory's handler without a payload.
 */
final class ActionForwarder548 extends PopupDismissCallback
{

    ActionForwarder548(PopupFactory factory)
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
