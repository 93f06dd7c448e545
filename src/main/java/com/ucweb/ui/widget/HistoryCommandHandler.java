/*
 * Translates the bookmark panel's command numbers into widget actions. Codes 1, 3, 4, 5, 8 and 9
 * become handler commands 483, 484, 485, 486, 775 and 815, passing the same message along. Codes 6
 * and 7 call restoreTabBar and showTitle directly and ignore the message. Code 2 has no case and
 * falls to the default like any other unlisted code.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;

final class HistoryCommandHandler implements CommandListener
{
    final BookmarkHistoryWidget widget;

    HistoryCommandHandler(BookmarkHistoryWidget bookmarkhistorywidget)
    {
        super();
        widget = bookmarkhistorywidget;
    }

    // Forwards panel commands to the widget's handler; returns false for unknown commands.
    @Override
    public final boolean dispatch(int i, Message2 message2)
    {
        switch (i)
        {
        case 1:
            widget.commandHandler.handleMessage(483, message2, null);
            break;

        case 3:
            widget.commandHandler.handleMessage(484, message2, null);
            break;

        case 4:
            widget.commandHandler.handleMessage(485, message2, null);
            break;

        case 5:
            widget.commandHandler.handleMessage(486, message2, null);
            break;

        case 6:
            widget.restoreTabBar();
            break;

        case 7:
            widget.showTitle();
            break;

        case 8:
            widget.commandHandler.handleMessage(775, message2, null);
            break;

        case 9:
            widget.commandHandler.handleMessage(815, message2, null);
            break;

        default:
            return false;
        }
        return true;
    }
}
