/*
 * Key handler for a prompt dialog: the back key cancels the dialog and then calls cancel on the
 * SignalValue. Every key, back or not, gets true, so the dialog's own key handling never runs.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;
import android.view.KeyEvent;

// =====================================================================
// PromptKeyListener
// =====================================================================
final class PromptKeyListener implements DialogInterface.OnKeyListener {

    PromptKeyListener(CallbackProxy us, SignalValue value) {
        this.owner = us;
        this.result = value;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
            result.cancel();
        }
        return true; // consume every key
    }

    final SignalValue result;

    final CallbackProxy owner;
    
    
}
