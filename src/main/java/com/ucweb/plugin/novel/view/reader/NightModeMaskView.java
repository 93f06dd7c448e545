/*
 * Full-size view that fills itself with one color from the current theme, set in the constructor
 * and set again whenever command 0 arrives.
 */
package com.ucweb.plugin.novel.view.reader;

import android.content.Context;
import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ViewLayoutUtils;

public class NightModeMaskView extends View implements CommandHandler {

    public NightModeMaskView(Context context) {
        super(context);
        setLayoutParams(ViewLayoutUtils.FILL_PARAMS);
        applyBackgroundColor();
    }

    /**
     * Returns true for every command, so callers see each command as handled even when nothing
     * changes.
     */
    @Override
    public boolean processCommand(int command, Message2 mm, Message2 m2) {
        switch (command) {
            case 0:
                applyBackgroundColor();
                return true;
        }
        return true;
    }

    private void applyBackgroundColor() {
        setBackgroundColor(ThemeHolder.getTheme().getColor(-193743403));
    }
}
