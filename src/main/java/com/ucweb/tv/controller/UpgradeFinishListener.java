package com.ucweb.tv.controller;

/**
 * Set on UpgradeManager while a new or upgraded install waits in WELCOME_UI. When the upgrade
 * work is done, it runs the rest of that stage: the crash dialog texts are loaded, the web
 * settings are pushed with command 1027, and the next stage is scheduled.
 */
final class UpgradeFinishListener implements Runnable {

    final InitializationManager manager;

    UpgradeFinishListener(InitializationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.stage != StartupStage.WELCOME_UI) {
            return;
        }
        InitializationManager.setupCrashDialog();
        manager.stage = StartupStage.UI_FRAME;
        manager.controller.processCommand(1027, null, null);
        manager.scheduleNextStep();
    }
}
