/*
 * Cancel handler that calls reset on the WaitableFlag given at construction whenever the dialog is
 * cancelled; the dialog passed in is not touched by this code.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// CancelDismissListener
// =====================================================================
final class CancelDismissListener implements DialogInterface.OnCancelListener {

    CancelDismissListener(CallbackProxy proxy, WaitableFlag flag) {
        this.owner = proxy;
        this.result = flag;
    }

    public final void onCancel(DialogInterface dialog) {
        result.reset();
    }

    final WaitableFlag result;

    final CallbackProxy owner;
}
