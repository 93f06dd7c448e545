package com.ucweb.tv.controller;

/**
 * Tries the press-menu hint once the 10 s delay of command 167 has passed.
 */
final class ShowMoreMenuTask implements Runnable {

    final TvController controller;

    ShowMoreMenuTask(TvController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.showPressMenuHint();
    }
}
