package com.MelvaLor.webkit;

import android.content.DialogInterface;
import android.widget.EditText;

// =====================================================================
// PromptOkListener
// =====================================================================
final class PromptOkListener implements DialogInterface.OnClickListener {
    PromptOkListener(CallbackProxy us, SignalValue value, EditText input) {
        this.owner = us;
        this.result = value;
        this.input = input;
    }

    /**
     * OK answers the prompt with the text typed in the dialog.
     */
    public final void onClick(DialogInterface dialog, int which) {
        result.set(input.getText().toString());
    }

    final SignalValue result;
    final CallbackProxy owner;
    final EditText input;
}
