/*
 * Handles uncaught exceptions on threads without their own handler once UcMobile.onCreate installs
 * it. Other than for UnsatisfiedLinkError or a thread named RestartActivity, it sends the crash
 * report, opens the restart dialog and then kills the process.
 */
package com.ucweb.tv.app;

import android.os.Process;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
		
	final UcMobile owner;
	
    CrashHandler(UcMobile owner) {
		this.owner = owner;
	}

	@Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        String msg = "Uncaught exception met from thread " + thread.toString();
        if (ex instanceof UnsatisfiedLinkError || thread.getName().equals("RestartActivity")) {
            // native link errors and crashes of the restart dialog thread are not reported
        } else {
            UcMobile.reportCrash(owner, ex);
            UcMobile.showRestartDialog(owner);
            Process.killProcess(Process.myPid());
        }
    }


}
