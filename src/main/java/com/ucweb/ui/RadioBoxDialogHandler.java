/*
 * Fills a radio-button dialog from a message. Message 400 sets a localized title. Message 829
 * resets the widget, stores the target view and adds one button per title, then selects the given
 * index if it is in range. Other messages return false.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.WebRadioBoxWidget;
import com.ucweb.web.CoreView;

final class RadioBoxDialogHandler extends MessageInterceptor {
    final DialogController owner;

    RadioBoxDialogHandler(DialogController m) {
        this.owner = m;
    }

    @Override // com.ucweb.ui.view.MessageInterceptor
    public final boolean onMessage(UcAlertDialog dialog, int msgId, Message2 param) {
        switch (msgId) {
            case 400:
                dialog.setTitleText(ResourceManager.getInstance().getString("please_select", "please_select"));
                return true;
            case 829:
                try {
                    CoreView target = (CoreView) param.get(56);
                    String[] itemTitles = (String[]) param.get(377);
                    // Keys 56, 377 and 380 must hold a CoreView, a String array and an Integer. A
                    // failure here is caught below.
                    Integer checkedIndex = (Integer) param.get(380);
                    int len = itemTitles.length;
                    WebRadioBoxWidget content = (WebRadioBoxWidget) dialog.getCustomContent();
                    content.reset2();
                    content.setWebViewParent(target);
                    for (String itemTitle : itemTitles) {
                        content.addRadioButton(itemTitle);
                    }
                    // The selection is applied only for 0..len-1. With 3 titles, an index of -1 or
                    // 3 skips setCheck. Both branches return true.
                    if (checkedIndex.intValue() >= 0 && checkedIndex.intValue() < len) {
                        content.setCheck(checkedIndex);
                        return true;
                    }
                    return true;
                } catch (Exception e) {
                    return true;
                }
            default:
                return false;
        }
    }
}
