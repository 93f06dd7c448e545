/*
 * Combines command handling with theme-change and refresh callbacks in one type.
 */
package com.ucweb.ui;

import com.ucweb.callback.CommandHandler;

public interface DialogCommandTarget extends CommandHandler, DialogEventListener {
}
