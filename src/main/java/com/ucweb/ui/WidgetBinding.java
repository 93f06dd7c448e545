package com.ucweb.ui;

import android.view.Gravity;

import com.ucweb.ui.widget.ContextMenuModel;

public final class WidgetBinding {
    final MainUiManager owner;

    PopupWindowManager host = null;
    
    ContextMenuModel widget = null;
    
    WidgetBinding(MainUiManager owner, PopupWindowManager host, ContextMenuModel widget) {
        this.owner = owner;
        this.host = host;
        this.widget = widget;
    }
    
    public final ContextMenuModel getWidget() {
        return widget;
    }
    
    /**
     * value is not stored. It only positions the host popup at value's anchorX/anchorY, anchored top-left on
     * the root view. getWidget keeps returning the constructor's widget.
     */
    public final void setWidget(ContextMenuModel value) {
        host.showAtLocationQuiet(
                20,
                owner.viewRoot,
                Gravity.TOP | Gravity.LEFT,
                value.anchorX,
                value.anchorY);
    }
}
