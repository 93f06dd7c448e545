/*
 * Dismissing the popup sends message 579 with no arguments to the factory's handler, one below the
 * 580 that SingleFingerTutorialDismissNotifier sends.
 */
package com.ucweb.ui;

import com.ucweb.ui.view.PopupDismissCallback;

final class SwipeGestureTutorialDismissNotifier extends PopupDismissCallback
{

    SwipeGestureTutorialDismissNotifier(PopupFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public final void onDismiss()
    {
        factory.handler.handleMessage(579, null, null);
    }

    final PopupFactory factory;
}
