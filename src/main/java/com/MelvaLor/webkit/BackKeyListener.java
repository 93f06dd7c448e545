/*
 * Key handler for a dialog waiting on a WaitableFlag: the back key cancels the dialog and then
 * calls reset on the flag. Every key, back or not, gets true, so the dialog's own key handling
 * never runs.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;
import android.view.KeyEvent;

// =====================================================================
// BackKeyListener
// =====================================================================
final class BackKeyListener implements DialogInterface.OnKeyListener {

    BackKeyListener(CallbackProxy proxy, WaitableFlag flag) {
        this.owner = proxy;
        this.result = flag;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
            result.reset();
        }
        return true; // consume every key
    }

    final WaitableFlag result;

    final CallbackProxy owner;
}
