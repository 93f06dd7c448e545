/*
 * Installed as the default uncaught-exception handler. It sends command 879 through the activity,
 * reports the throwable, and then kills its own process.
 */
package com.ucweb.tv.mediaplayer;

import android.os.Process;

import com.ucweb.tv.app.UcMobile;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    final MediaPlayerActivity activity;

    CrashHandler(MediaPlayerActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        activity.sendCommand(879);
        UcMobile.reportCrash(activity, ex);
        Process.killProcess(Process.myPid());
    }
}
