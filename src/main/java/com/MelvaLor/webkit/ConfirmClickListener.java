/*
 * Button handler that calls reset on the WaitableFlag it was built with, for any button index; the
 * dialog passed in is not touched by this code.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// ConfirmClickListener
// =====================================================================
final class ConfirmClickListener implements DialogInterface.OnClickListener {

    ConfirmClickListener(CallbackProxy proxy, WaitableFlag flag) {
        this.owner = proxy;
        this.result = flag;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.reset();
    }

    final WaitableFlag result;

    final CallbackProxy owner;
    
    
}
