/*
 * Button handler that calls markReady on its WaitableFlag whatever button index arrives, the same
 * effect in code as CancelClickListener and NegativeClickListener.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// DenyClickListener
// =====================================================================
final class DenyClickListener implements DialogInterface.OnClickListener {

    DenyClickListener(CallbackProxy proxy, WaitableFlag flag) {
        this.owner = proxy;
        this.result = flag;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.markReady();
    }

    final WaitableFlag result;

    final CallbackProxy owner;
}
