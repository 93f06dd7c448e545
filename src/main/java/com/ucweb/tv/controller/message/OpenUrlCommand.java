/*
 * An action that opens url only when the current state is the main state or the navigation
 * handler. Otherwise, or when url is null, handle returns false. It puts the url under key 37 with
 * fixed flags and the index under key 113. From the main state it navigates to the navigation
 * handler with that message. Already in the navigation handler, it issues 15, then 17 and 298 with
 * it.
 */
package com.ucweb.tv.controller.message;

import com.ucweb.controller.action.Action;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.handler.MainState;
import com.ucweb.tv.controller.handler.NavigationKeyHandler;

public final class OpenUrlCommand extends Action {

    String url;

    int index = -1;

    public OpenUrlCommand(String url) {
        this.url = url;

        // This replaces the initial -1, so handle sends -2 under key 113 unless the
        // package-private field is changed afterwards.
        index = -2;
    }

    @Override
    public boolean handle(StateMachine machine) {
        if (url == null) {
            return false;
        }

        if (MainState.getInstance() == machine.getCurrentState() || NavigationKeyHandler.getInstance() == machine.getCurrentState()) {
            Message2 message = Message2.obtain();
            message.put(37, url);
            message.put(108, false);
            message.put(296, true);
            message.put(292, true);
            message.put(113, index);

            // Switch to the navigation state, or open the page directly when already there
            if (NavigationKeyHandler.getInstance() != machine.getCurrentState()) {
                machine.navigate(NavigationKeyHandler.getInstance(), message, null);
            } else {
                machine.processCommand(15, null, null);
                machine.processCommand(17, message, null);
                machine.processCommand(298, message, null);
            }

            // Recycled only after navigate or all three commands have received it.
            message.recycle();

            return true;
        }

        return false;
    }
}
