/*
 * Reports the radio dialog's outcome to the owner's handler. A 628 message whose key 208 is 1
 * sends message 428 with the selected id and the saved view. Every other case sends 429 with only
 * the view. All messages return true.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.WebRadioBoxWidget;
import com.ucweb.web.CoreView;

final class RadioBoxDialogListener implements MessageFilter {
    final DialogController owner;

    RadioBoxDialogListener(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageFilter
    public final boolean filterMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 628:
                switch (((Integer) param.get(208)).intValue()) {
                    case 1:
                        WebRadioBoxWidget content = (WebRadioBoxWidget) dialog.getCustomContent();
                        CoreView target = content.getWebViewParent();
                        Message2 filterParam = Message2.obtain();
                        // Key 380 carries the selected id, the same key RadioBoxDialogHandler
                        // reads the initial selection from. Key 56 carries the view stored at
                        // setup. The message is recycled right after handleMessage returns.
                        filterParam.put(380, Integer.valueOf(content.getCheckedId()));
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
     * Sends message 429 with only the view under key 56, so the receiver can tell which page the
     * cancelled dialog came from.
     */
    private void notifyCancelled(UcAlertDialog dialog) {
        WebRadioBoxWidget content = (WebRadioBoxWidget) dialog.getCustomContent();
        CoreView webView = content.getWebViewParent();
        Message2 filterParam = Message2.obtain();
        filterParam.put(56, webView);
        this.owner.handler.handleMessage(429, filterParam, null);
        filterParam.recycle();
    }
}
