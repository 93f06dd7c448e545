package com.ucweb.controller;

/**
 * Runs once the upgrade work of a new or upgraded install is done (UpgradeManager listener). If
 * the startup still shows the welcome page, the main frame is built with command 1027 and the
 * startup waits in UI_FRAME for the frame's 153.
 */
final class WelcomeFinishTask implements Runnable {
    final InitializationManager manager;

    WelcomeFinishTask(InitializationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.state != InitState.WELCOME_UI) {
            return;
        }
        manager.state = InitState.UI_FRAME;
        manager.dispatcher.processCommand(1027, null, null);
    }
}
