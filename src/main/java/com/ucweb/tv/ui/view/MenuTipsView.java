package com.ucweb.tv.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The hint at the right of a page's top row that tells what the Menu key does on that page.
 */
public class MenuTipsView extends TextView {

    public MenuTipsView(Context context) {
        super(context);
        setSingleLine();
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setMenuTipsText(String tips) {
        setText(tips);
    }
}
