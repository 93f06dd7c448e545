package com.ucweb.tv.controller;

/**
 * Posted by scheduleNextStep; runs the next startup stage.
 */
final class NextStageTask implements Runnable {

    final InitializationManager manager;

    NextStageTask(InitializationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        InitializationManager.advanceStage(manager);
    }
}
