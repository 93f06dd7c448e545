package com.ucweb.controller;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;

/**
 * The controller as listener of a model: models send it messages (852 once the categories are
 * loaded) or report that their data changed.
 */
public interface ModelObserver extends MessageHandler, CommandHandler {
    /** The history data changed: command 1240 makes the views that show it reload. */
    default void onDataChanged() {
        processCommand(1240, null, null);
    }
}
