/*
 * Calls reset on the shared WaitableFlag each time the dialog it is registered on is cancelled,
 * leaving the dialog and the CallbackProxy untouched.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// CancelListener
// =====================================================================
final class CancelListener implements DialogInterface.OnCancelListener {

    CancelListener(CallbackProxy proxy, WaitableFlag flag) {
        this.owner = proxy;
        this.result = flag;
    }

    public final void onCancel(DialogInterface dialog) {
        result.reset();
    }

    final WaitableFlag result;

    final CallbackProxy owner;
}
