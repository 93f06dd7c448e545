/*
 * Fills a check-box dialog from a message. On message 400 it sets a localized title. On message
 * 829 it reads the target view, the item titles and the checked indexes, rebuilds the widget and
 * adds one box per title. It then ticks the listed items. Other messages return false, so they are
 * left unhandled.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.view.MessageInterceptor;
import com.ucweb.ui.view.UcAlertDialog;
import com.ucweb.ui.view.dialog.WebCheckBoxWidget;
import com.ucweb.web.CoreView;

final class CheckBoxDialogHandler extends MessageInterceptor {
    final DialogController owner;

    CheckBoxDialogHandler(DialogController m) {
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
                    // Keys 56, 377 and 379 must hold a CoreView, a String array and an int array.
                    // A missing or wrongly typed value throws and lands in the catch below.
                    CoreView target = (CoreView) param.get(56);
                    String[] itemTitles = (String[]) param.get(377);
                    int[] checkedIndexes = (int[]) param.get(379);
                    WebCheckBoxWidget content = (WebCheckBoxWidget) dialog.getCustomContent();
                    content.rebuild();
                    content.setWebViewParent(target);
                    int len = itemTitles.length;
                    for (String itemTitle : itemTitles) {
                        content.addCheckBox(itemTitle);
                    }
                    int checkedIndexesSize = checkedIndexes.length;
                    // An empty index array leaves the check state as the widget has it. Otherwise
                    // a flag array sized to the title count is filled: with 4 titles and indexes
                    // {0, 2} it becomes {true, false, true, false}.
                    if (checkedIndexesSize > 0) {
                        boolean[] checked = new boolean[len];
                        for (int checkedIndex : checkedIndexes) {
                            // An index outside 0..len-1 throws here. setChecked is then skipped,
                            // but the boxes already added stay in the widget.
                            checked[checkedIndex] = true;
                        }
                        content.setChecked(checked);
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
