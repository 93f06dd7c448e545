package com.ucweb.tv.controller;

/**
 * Brings the phone-mouse pointer back (command 174). While a video plays, a remote event runs this
 * and re-arms DelayedCommandTask, whose command 175 hides the pointer again after 3 s without
 * remote input; a resume runs it too.
 */
final class HintHideTask implements Runnable {

    final TvController controller;

    HintHideTask(TvController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.commandRouter != null) {
            controller.commandRouter.processCommand(174, null, null);
        }
    }
}
