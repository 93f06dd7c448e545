package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// PermissionAllowListener
// =====================================================================
final class PermissionAllowListener implements DialogInterface.OnClickListener {
    PermissionAllowListener(CallbackProxy proxy, String title) {
        this.owner = proxy;
        this.title = title;
    }

    /**
     * Allow grants the permission and keeps the answer.
     */
    public final void onClick(DialogInterface dialog, int which) {
        owner.webView.getWebViewCore().answerPermission(title, true, true);
    }

    final CallbackProxy owner;
    final String title;
}
