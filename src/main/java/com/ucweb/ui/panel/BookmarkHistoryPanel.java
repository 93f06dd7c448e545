/*
 * Right-aligned panel with an ExpandPanel controller: on command 1389 it takes the full width if
 * UcFullscreenPanel requires fullscreen, and otherwise sets one fixed width without animation.
 */
package com.ucweb.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class BookmarkHistoryPanel extends UcFullscreenPanel {
    private final static int bookmarkHistoryTitleResId = ScreenUtil.getDimensionPixels(2131492976);

    public BookmarkHistoryPanel(Context context, MessageHandler handler) {
        super(context, handler);
        setContentGravity(Gravity.RIGHT);
        setController(new ExpandPanel());
    }

    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean processed = true;
        switch (commandId) {
            case 1389:
                if (!tryShowFullscreen(true)) {
                    applyWidth(bookmarkHistoryTitleResId, false);
                }
                break;
            default:
                processed = false;
                break;
        }
        // The non-short-circuit | makes UcPanel always run as well, which for 1389 shows the outer
        // layer and starts the controller's show once the width is in place.
        return processed | super.processCommand(commandId, args, result);
    }
}
