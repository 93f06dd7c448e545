/*
 * On any uncaught exception, sends message 879 to the activity's playerController, then kills the
 * app's own process; the exception is neither logged nor passed to another handler.
 */
package com.ucweb.mediaplayer;

import android.os.Process;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    final UcMediaPlayerActivity activity;

    CrashHandler(UcMediaPlayerActivity ucMediaPlayerActivity) {
        this.activity = ucMediaPlayerActivity;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        this.activity.playerController.handleMessage(879, null, null);
        // Work the controller postpones past the 879 call never runs after this.
        Process.killProcess(Process.myPid());
    }
}
