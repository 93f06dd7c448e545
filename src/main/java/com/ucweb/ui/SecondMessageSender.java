/*
 * Sends message 518 with no payloads to the popup factory's handler when its popup is dismissed.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class SecondMessageSender
    extends PopupDismissCallback
{

    @Override
    public final void onDismiss()
    {
        owner.handler.handleMessage(518, null, null);
    }

    SecondMessageSender(PopupFactory factory)
    {
        super();
        owner = factory;
    }

    final PopupFactory owner;
}
