package com.ucweb.tv.controller;

import com.ucweb.controller.Ticker;

/**
 * Limits the splash page to 3 s: normally message 636, sent once the launch page has drawn, moves
 * the startup on. If the startup is still in WELCOME_UI when the single tick comes, the tick moves
 * it on instead. The ticker then stops.
 */
final class SplashTicker extends Ticker {

    final InitializationManager manager;

    SplashTicker(InitializationManager manager) {
        this.manager = manager;
    }

    @Override
    protected final boolean onTick(int count) {
        if (manager.stage == StartupStage.WELCOME_UI) {
            InitializationManager.advanceStage(manager);
        }
        return false;
    }
}
