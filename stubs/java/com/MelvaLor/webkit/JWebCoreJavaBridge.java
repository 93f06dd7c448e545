// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** The core's Java bridge and its timers. */
final class JWebCoreJavaBridge {
    private static JWebCoreJavaBridge instance;
    private static final TimerController TIMERS = new TimerController();

    /** Pauses and resumes the core's timers. */
    static final class TimerController {
        private boolean paused;

        boolean isPaused() {
            return paused;
        }

        void pause() {
            paused = true;
        }

        void resume() {
            paused = false;
        }
    }

    /** The bridge of the running core; null while none runs. */
    static JWebCoreJavaBridge getInstance() {
        return instance;
    }

    /** The core's one timer controller: the web views pause its timers while they scroll. */
    static TimerController getTimerController() {
        return TIMERS;
    }
}
