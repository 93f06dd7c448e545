package com.ucweb.controller;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background threading infrastructure.
 *
 * <p>Maintains a single {@link HandlerThread} for message-loop style work
 * and a {@link java.util.concurrent.ExecutorService} backed by a cached
 * thread pool for general-purpose task submission.
 */
public final class BackgroundExecutor {
    static HandlerThread thread;
    static ExecutorService executor;

    static {
        // Started during class init, so getLooper returns a live looper. Nothing here quits the
        // thread.
        thread = new HandlerThread("BackgroundHandler", 1);
        thread.start();
        // The cached pool creates threads on demand and reuses idle ones.
        executor = Executors.newCachedThreadPool();
    }

    public static Looper getLooper() {
        return thread.getLooper();
    }
}
