/*
 * Runnable that asks the proxy's webViewClient to dismiss its dialog; the client is read when run
 * executes, and if it is null the run does nothing.
 */
package com.MelvaLor.webkit;

// =====================================================================
// DismissDialogTask
// =====================================================================
final class DismissDialogTask implements Runnable {

    DismissDialogTask(CallbackProxy us) {
        this.owner = us;
    }

    public void run() {
        if (this.owner.webViewClient != null) {
            this.owner.webViewClient.dismissDialog();
        }
    }

    final CallbackProxy owner;
}
