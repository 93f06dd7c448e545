/*
 * Dismissing the popup sends message 580 with no arguments to the factory's handler;
 * SwipeGestureTutorialDismissNotifier sends 579 in the same way.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class SingleFingerTutorialDismissNotifier extends PopupDismissCallback
{

    SingleFingerTutorialDismissNotifier(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onDismiss()
    {
        factory.handler.handleMessage(580, null, null);
    }

    final PopupFactory factory;
}
