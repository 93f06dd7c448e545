package com.ucweb.ui;

import com.ucweb.ui.view.MessageInterceptor;

/**
 * Written from its only caller, DialogController.createDialog (id 56), which needs just the
 * constructor. It keeps the MessageInterceptor defaults, so the dialog's buttons and close are
 * reported by the result handler that DialogController attaches after it.
 */
final class AlertConfirmDialogListener extends MessageInterceptor
{
    AlertConfirmDialogListener( DialogController owner )
    {
        this.owner = owner;
    }

    final DialogController owner;
}
