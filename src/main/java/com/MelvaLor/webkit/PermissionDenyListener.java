package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// PermissionDenyListener
// =====================================================================
final class PermissionDenyListener implements DialogInterface.OnClickListener {
    PermissionDenyListener(CallbackProxy proxy, String title) {
        this.owner = proxy;
        this.title = title;
    }

    /**
     * Deny refuses the permission and keeps the answer.
     */
    public final void onClick(DialogInterface dialog, int which) {
        owner.webView.getWebViewCore().answerPermission(title, false, true);
    }

    final CallbackProxy owner;
    final String title;
}
