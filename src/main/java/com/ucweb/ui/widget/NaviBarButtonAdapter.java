/*
 * Builds navigation bar action buttons from the adapter's SourceGroup items, and reuses a
 * passed-in button when there is one. Every returned button is rebound to the item at pos. It
 * redraws its icon only when the theme reports it as stale.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.UiFacade;
import com.ucweb.ui.actionbutton.ActionButton;

final class NaviBarButtonAdapter extends ActionButtonAdapter {
    private MessageHandler messageSink;
    private Context context;

    public NaviBarButtonAdapter(final Context applicationContext, final MessageHandler handler) {
        this.context = applicationContext;
        this.messageSink = handler;
    }

    @Override
    public final View getView(final int pos, final View recycledView) {
        ActionButton button = (ActionButton) recycledView;
        final SourceGroup data = items.get(pos);
        // Padding and size are applied only when a button is created, so a reused button keeps the
        // values it was built with.
        if (null == button) {
            button = UiFacade.getInstance().createActionButton(context, messageSink, items.get(pos));
            button.setPadding(NaviBar.ICON_MARGIN, NaviBar.MARGIN_SMALL, NaviBar.ICON_PADDING, NaviBar.PADDING_SMALL);
            button.setButtonSize(NaviBar.BUTTON_SIZE, NaviBar.BUTTON_SIZE);
        }
        button.setData(data);
        if (ThemeHolder.getTheme().needsRefresh(button)) {
            button.updateIcon();
        }
        return button;
    }
}
