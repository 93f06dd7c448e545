/*
 * Runnable posted by the collector service's scheduleStop; it calls stopSelf on the main handler
 * after onStartCommand returns, which leads to onDestroy killing the processes.
 */
package com.ucweb.crashcollector;

final class StopCollectorTask implements Runnable {
    final RemoteCrashLogCollectorService service;

    StopCollectorTask(RemoteCrashLogCollectorService crashfCollectorService) {
        service = crashfCollectorService;
    }

    @Override
    public final void run() {
        service.stopSelf();
    }
}
