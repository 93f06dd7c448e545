package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// PromptCancelListener
// =====================================================================
final class PromptCancelListener implements DialogInterface.OnCancelListener {

    PromptCancelListener(CallbackProxy us, SignalValue value) {
        this.owner = us;
        this.result = value;
    }

    /**
     * Cancelling the dialog also cancels the prompt value.
     */
    public final void onCancel(DialogInterface dialog) {
        result.cancel();
    }

    final SignalValue result;

    final CallbackProxy owner;
}
