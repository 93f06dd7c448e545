/*
 * Button handler that calls reset on its WaitableFlag for any button index, the same effect in
 * code as ConfirmClickListener; the dialog argument is not used.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// OkClickListener
// =====================================================================
final class OkClickListener implements DialogInterface.OnClickListener {

    OkClickListener(CallbackProxy proxy, WaitableFlag flag) {
        this.owner = proxy;
        this.result = flag;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.reset();
    }

    final WaitableFlag result;

    final CallbackProxy owner;
    
    
}
