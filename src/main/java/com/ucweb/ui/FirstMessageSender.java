/*
 * Sends message 777 with no payloads to the popup factory's handler when its popup is dismissed.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class FirstMessageSender extends PopupDismissCallback
{
    final PopupFactory owner;

    FirstMessageSender(PopupFactory factory)
    {
        super();
        owner = factory;
    }

    @Override
    public final void onDismiss()
    {
        owner.handler.handleMessage(777, null, null);
    }
}
