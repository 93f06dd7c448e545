package com.ucweb.ui.thread;

import com.ucweb.ui.util.MainHandler;

/**
 * MainHandler's main-thread posts under the name these callers use. Before MainHandler.init the
 * posts are dropped.
 */
public final class MainThreadScheduler {

    private MainThreadScheduler() {
    }

    public static void postDelayed(final Runnable r, final long delayMillis) {
        MainHandler.postDelayed(r, delayMillis);
    }

    public static void cancel(final Runnable r) {
        MainHandler.cancel(r);
    }
}
