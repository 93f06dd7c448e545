/*
 * Turns choice-dialog messages into messages on the controller's handler. Message 628 is
 * translated according to the selected index, and message 629 is passed on unchanged. Every other
 * message is left unfiltered.
 */
package com.ucweb.ui;

import com.ucweb.core.Message2;
import com.ucweb.ui.view.MessageFilter;
import com.ucweb.ui.view.UcAlertDialog;

final class ChoiceCommandHandler implements MessageFilter {

    final DialogController uiHub;

    ChoiceCommandHandler(final DialogController controller) {
        uiHub = controller;
    }

    @Override
    public boolean filterMessage(final UcAlertDialog dialog, final int what, final Message2 message) {
        boolean filtered;
        switch (what) {
            case 628:
                if (true) {
                    // Forwards the chosen option: 0 and 1 map to different messages.
                    switch ((Integer) message.get(208)) {
                        case 0:
                            uiHub.handler.handleMessage(629, message, null);
                            break;
                        case 1:
                            uiHub.handler.handleMessage(940, message, null);
                            break;
                        default:
                            break;
                    }
                }
                filtered = true;
                break;
            case 629:
                if (true) {
                    uiHub.handler.handleMessage(629, message, null);
                }
                filtered = true;
                break;
            default:
                filtered = false;
        }
        return filtered;
    }
}
