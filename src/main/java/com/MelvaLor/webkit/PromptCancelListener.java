/*
 * Handles both the cancel event and a button click of a prompt dialog, calling cancel on the
 * shared SignalValue in either case; the button index and the dialog itself are ignored.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// PromptCancelListener
// =====================================================================
final class PromptCancelListener implements DialogInterface.OnCancelListener,
        DialogInterface.OnClickListener {

    PromptCancelListener(CallbackProxy us, SignalValue value) {
        this.owner = us;
        this.result = value;
    }

    public final void onCancel(DialogInterface dialog) {
        result.cancel();
    }

    /**
     * The cancel button cancels the prompt value too.
     */
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }

    final SignalValue result;

    final CallbackProxy owner;
}
