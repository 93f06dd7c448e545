/*
 * Runnable posted by the upload service's scheduleStop; it calls stopSelf once onStartCommand has
 * returned.
 */
package com.ucweb.crashcollector;

final class StopUploadTask implements Runnable {
    final RemoteCrashLogUploadService service;

    StopUploadTask(RemoteCrashLogUploadService uploadService) {
        service = uploadService;
    }

    @Override
    public final void run() {
        service.stopSelf();
    }
}
