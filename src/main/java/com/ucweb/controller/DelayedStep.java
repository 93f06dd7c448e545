package com.ucweb.controller;

/** Posted by InitializationManager to take its next startup step a little later. */
final class DelayedStep implements Runnable {
    final InitializationManager manager;

    DelayedStep(InitializationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.onDelayedStep();
    }
}
