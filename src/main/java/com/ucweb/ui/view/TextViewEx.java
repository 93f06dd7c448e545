/*
 * Text view that keeps a resource key and a theme color id and shows the values they resolve to.
 * Each setter stores the new key or id and resolves it at once. Commands 400 and 406 re-resolve
 * the stored text and color through refresh and onThemeChanged.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;

public class TextViewEx extends TextView implements CommandHandler, DialogEventListener {

    /**
     * -1 means no color id has been set, and onThemeChanged then leaves the current text color
     * alone.
     */
    private int textColor = -1;
    private String text = "";

    public TextViewEx(Context context) {
        super(context);
        refresh();
        onThemeChanged();
    }

    public void setTextId(String textId) {
        // Compared by reference, so an equal string held in another object still triggers a new
        // lookup.
        if (text != textId) {
            text = textId;
            setText(ResourceManager.getInstance().getString(text, text));
        }
    }

    public void setTextColorId(int colorId) {
        if (textColor != colorId) {
            textColor = colorId;
            setTextColor(ThemeHolder.getTheme().getColor(textColor));
        }
    }

    @Override
    public final void refresh() {
        setText(ResourceManager.getInstance().getString(text, text));
    }

    @Override
    public final void onThemeChanged() {
        if (textColor != -1) {
            setTextColor(ThemeHolder.getTheme().getColor(textColor));
        }
    }

    @Override
    public boolean processCommand(int id, Message2 msg, Message2 v2) {
        switch (id) {
        case 406:
            onThemeChanged();
            break;

        case 400:
            refresh();
            break;

        default:
            return false;
        }
        return true;
    }
}
