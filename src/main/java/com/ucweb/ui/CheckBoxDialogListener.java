/*
 * Reports the outcome of the check-box dialog to the owner's handler. A 628 message whose key 208
 * is 1 sends message 428 with the checked flags and the view saved in the widget. Every other case
 * sends 429 with only that view. All messages are reported handled.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.WebCheckBoxWidget;
import com.ucweb.web.CoreView;

final class CheckBoxDialogListener implements MessageFilter {
    final DialogController owner;

    CheckBoxDialogListener(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageFilter
    public final boolean filterMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 628:
                // The value under key 208 is cast and unboxed with no check or catch. Any value
                // other than 1 is treated like a cancel.
                switch (((Integer) param.get(208)).intValue()) {
                    case 1:
                        WebCheckBoxWidget content = (WebCheckBoxWidget) dialog.getCustomContent();
                        CoreView target = content.getWebViewParent();
                        // A separate message is built so that the caller's param stays unchanged.
                        // It is recycled as soon as handleMessage returns, so the receiver must
                        // copy anything it needs before returning.
                        Message2 filterParam = Message2.obtain();
                        filterParam.put(379, content.getChecked());
                        filterParam.put(56, target);
                        this.owner.handler.handleMessage(428, filterParam, null);
                        filterParam.recycle();
                        return true;
                    default:
                        notifyCancelled(dialog);
                        return true;
                }
            default:
                notifyCancelled(dialog);
                return true;
        }
    }

    /**
     * Sends message 429 with only the view under key 56, so the receiver learns which page the
     * dialog came from but gets no selection.
     */
    private void notifyCancelled(UcAlertDialog dialog) {
        WebCheckBoxWidget content = (WebCheckBoxWidget) dialog.getCustomContent();
        CoreView webView = content.getWebViewParent();
        Message2 filterParam = Message2.obtain();
        filterParam.put(56, webView);
        this.owner.handler.handleMessage(429, filterParam, null);
        filterParam.recycle();
    }
}
