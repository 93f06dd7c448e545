package com.ucweb.ui;

import com.ucweb.ui.view.MessageInterceptor;

/**
 * Written from its only caller, DialogController.createDialog (id 104), which needs just the
 * constructor. It keeps the MessageInterceptor defaults, so the dialog's buttons and close are
 * reported by the result handler that DialogController attaches after it.
 */
final class DeleteBookmarkTipsDialogListener extends MessageInterceptor
{
    DeleteBookmarkTipsDialogListener( DialogController owner )
    {
        this.owner = owner;
    }

    final DialogController owner;
}
