/*
 * Button handler that calls markReady on the WaitableFlag passed to its constructor; the button
 * index is ignored, so it acts the same whichever button it is attached to.
 */
package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// CancelClickListener
// =====================================================================
final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(CallbackProxy proxy, WaitableFlag flag) {
        this.owner = proxy;
        this.result = flag;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.markReady();
    }

    final WaitableFlag result;

    final CallbackProxy owner;
    
    
}
