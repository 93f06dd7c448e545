/*
 * Handles uncaught exceptions for the whole app: it packs the throwable's messages and stack
 * trace, plus crash metadata read from UcMobile's static fields, into an intent for
 * RemoteCrashLogCollectorService, starts the restart activity and then kills the process.
 * UcMobile.onCreate installs it as the default handler, so the static fields must be set before a
 * crash for their values to reach the report.
 */
package com.ucweb.app;

import android.content.Intent;

import com.ucweb.crashcollector.RemoteCrashLogCollectorService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    
    CrashHandler(UcMobile mobile) {
        app = mobile;
    }
    
    final UcMobile app;

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        String message = "Uncaught exception met from thread " + t.toString();

        // ignore it plz
        if (e instanceof UnsatisfiedLinkError) {
            return;
        }
        
        // A crash on a thread named RestartActivity returns here, before startRestartActivity, so
        // it starts no further restart activity.
        if (t.getName().equals("RestartActivity")) {
            return;
        }
        
        
        Intent intent = new Intent(this.app, RemoteCrashLogCollectorService.class);
        
        intent.putExtra("com.ucweb.app.Version", UcMobile.appVersion);
        intent.putExtra("com.ucweb.app.BuildSeq", UcMobile.buildSeq);
        intent.putExtra("com.ucweb.app.crashbackupflag", UcMobile.crashBackupFlag);
        intent.putExtra("com.ucweb.app.crashbackuptype", UcMobile.crashBackupType);
        intent.putExtra("last_visited_url", UcMobile.lastVisitedUrl);
        intent.putExtra("crash_log_file_name_template", UcMobile.buildCrashLogFileName());

        // Absent messages are written as NULL, and start and end marker lines frame the whole
        // trace.
        ArrayList<String> strings = new ArrayList<String>();
        strings.add("Back traces starts.\n");
        String localizedMsg = e.getLocalizedMessage();
        strings.add("LocalizedMessage: " + (localizedMsg != null ? localizedMsg : "NULL") + "\n");
        String msg = e.getMessage();
        strings.add("Message: " + (msg != null ? msg : "NULL") + "\n");
        String errStr = e.toString();
        strings.add("Type: " + (errStr != null ? errStr : "NULL") + "\n");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(baos));
        strings.add(baos.toString());
        strings.add("Back traces ends.\n");

        intent.putStringArrayListExtra("com.ucweb.crashcollector.UCMobile.Throwable", strings);
        
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        // A failure to start the service is swallowed so that the restart and the kill still run.
        try {
            this.app.startService(intent);
        } catch (Exception ignored) {
        }
        
        UcMobile.startRestartActivity(this.app);
        
        // Must stay last: nothing after the kill runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
