package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

final class UpgradeExceptionDialogListener extends MessageInterceptor {
    
    UpgradeExceptionDialogListener(DialogController owner) {
        this.owner = owner;
    }
    final DialogController owner;
    
    @Override
    public final boolean onMessage(UcAlertDialog dialog, int type, Message2 in) {
        boolean r = true;
        switch (type) {
        case 829:
            // Dialog text
            String text = ResourceManager.getInstance().getString(
                    "upgrade_exception", "upgradeexception");
            DialogSimpleConfirmContentView view = (DialogSimpleConfirmContentView) dialog.getCustomContent();
            view.setText(text);
            break;
        default:
            r = false;
        }
        return r;
    }

    @Override
    public final boolean onPreMessage(UcAlertDialog dialog, int type, Message2 in) {
        switch (type) {
        case 628:
            int b = ((Integer) in.get(208)).intValue();
            // Button 0 is sent to owner.handler as 428 and button 1 as 429. Other buttons are
            // still reported as handled.
            switch (b) {
            case 0:
                owner.handler.handleMessage(428, in, null);
                break;
            case 1:
                owner.handler.handleMessage(429, in, null);
                break;
            default:
                // passthru
            }
            break;
        case 629:
            // Type 629 is forwarded unchanged. Any other type returns false.
            owner.handler.handleMessage(629, in, null);
            break;
        default:
            return false;
        }
        return true;
    }
}
