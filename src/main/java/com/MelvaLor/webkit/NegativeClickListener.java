/*
 * Button handler that calls markReady on the WaitableFlag it was given, for any button index; the
 * dialog argument is not used by this code.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// NegativeClickListener
// =====================================================================
final class NegativeClickListener implements DialogInterface.OnClickListener {

    NegativeClickListener(CallbackProxy proxy, WaitableFlag flag) {
        this.owner = proxy;
        this.result = flag;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.markReady();
    }

    final WaitableFlag result;

    final CallbackProxy owner;
}
