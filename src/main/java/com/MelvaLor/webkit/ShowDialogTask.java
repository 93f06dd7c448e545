/*
 * Runnable that calls showDialog on the proxy's webViewClient when run executes, doing nothing if
 * that client is null at that moment.
 */
package com.MelvaLor.webkit;

// =====================================================================
// ShowDialogTask
// =====================================================================
final class ShowDialogTask implements Runnable {

    ShowDialogTask(CallbackProxy proxy) {
        this.owner = proxy;
    }

    public void run() {
        if (this.owner.webViewClient != null) {
            this.owner.webViewClient.showDialog();
        }
    }

    final CallbackProxy owner;
}
