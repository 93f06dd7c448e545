/*
 * Binds SourceGroup items to ActionButton views for a menu head container. It creates a button
 * when no view is passed in and reuses the passed one otherwise. New buttons take their width from
 * the container and a square size from its static item height.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.source.SourceGroup;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.UiFacade;
import com.ucweb.ui.actionbutton.ActionButton;
import com.ucweb.ui.widget.ActionButtonAdapter;

final class MainMenuButtonAdapter extends ActionButtonAdapter
{
    final MainMenuHeadContainer container;
    private Context context;
    private MessageHandler loader;
    
    public MainMenuButtonAdapter(final MainMenuHeadContainer container, final Context context, final MessageHandler messageHandler) {
        super();
        this.container = container;
        this.context = context;
        this.loader = messageHandler;
    }
    
    @Override
    public final View getView(int n, View view) {
        final ActionButton actionButton = (ActionButton)view;
        final SourceGroup group = this.items.get(n);
        // A null view means nothing can be reused, so a button is built and laid out once here.
        if (actionButton == null) {
            view = (View)UiFacade.getInstance().createActionButton(this.context, this.loader, group);
            // Width comes from the container, height wraps its content, and it is centred.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.container.itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            // n is reused for the button size; the item index is no longer needed after the lookup
            // above.
            n = MainMenuHeadContainer.itemHeight;
            ((ActionButton)view).setButtonSize(n, n);
            view.setPadding(0, 0, 0, 0);
        }
        else {
            view = (View)actionButton;
        }
        ((ActionButton)view).setData(group);
        if (ThemeHolder.getTheme().needsRefresh(view)) {
            ((ActionButton)view).updateIcon();
        }
        return view;
    }
}
