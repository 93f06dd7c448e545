package com.MelvaLor.webkit;

import android.content.DialogInterface;

// =====================================================================
// PermissionAllowOnceListener
// =====================================================================
final class PermissionAllowOnceListener implements DialogInterface.OnClickListener {
    PermissionAllowOnceListener(CallbackProxy proxy, String title) {
        this.owner = proxy;
        this.title = title;
    }

    /**
     * Allow once grants the permission for this request only.
     */
    public final void onClick(DialogInterface dialog, int which) {
        owner.webView.getWebViewCore().answerPermission(title, true, false);
    }

    final CallbackProxy owner;
    final String title;
}
