/*
 * Turns the quick tools bar's SourceGroup items into action buttons, creating a button only when
 * none is passed in for reuse. New buttons are square at the bar's item size with no padding. Each
 * returned button is rebound to the item at pos and redraws its icon only when the theme marks it
 * stale.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.UiFacade;
import com.ucweb.ui.actionbutton.ActionButton;

final class QuickToolsBarAdapter extends ActionButtonAdapter {

    private MessageHandler messageSink;
    private Context context;

    public QuickToolsBarAdapter(final Context applicationContext, final MessageHandler handler) {
        this.context = applicationContext;
        this.messageSink = handler;
    }

    @Override
    public final View getView(final int pos, final View recycledView) {
        ActionButton button = (ActionButton) recycledView;
        final SourceGroup data = items.get(pos);
        if (null == button) {
            button = UiFacade.getInstance().createActionButton(context, messageSink, data);
            button.setButtonSize(QuickToolsBar.itemSize, QuickToolsBar.itemSize);
            button.setPadding(0, 0, 0, 0);
        }
        button.setData(data);
        if (ThemeHolder.getTheme().needsRefresh(button)) {
            button.updateIcon();
        }
        return button;
    }
}
