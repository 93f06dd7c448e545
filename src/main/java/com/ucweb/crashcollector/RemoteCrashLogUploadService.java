/*
 * Upload-only counterpart to the collector service: on its first start it uploads the crash files
 * already on disk and then stops. In onDestroy it kills the pid from the Intent and then its own
 * process. It writes no report and loads no native libraries.
 */
package com.ucweb.crashcollector;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.StrictMode;

import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;

public class RemoteCrashLogUploadService extends Service  {
    /**
     * Static, so a second start in the same process is ignored until onDestroy resets it.
     */
    private static boolean started = false;
    private Handler handler = null;
    private int targetPid = -1;

    @Override
    public void onCreate() {
        GlobalContext.init(this);
        LifecycleDispatcher.pruneDone();
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy strictMode = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(strictMode);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /* start 只执行一次上传任务 */
        if (!started) {
            started = true;
            // Stopping is requested before the upload, but teardown comes only after
            // onStartCommand returns, and the posted StopUploadTask repeats the request.
            stopSelf();
            LifecycleDispatcher.dispatchPause();
            if (intent != null) {
                // Defaults to -1 when absent, and onDestroy only kills a pid of 0 or more.
                targetPid = intent.getIntExtra("com.ucweb.crashcollector.UCMobile.MyPid", -1);
                CrashLogUploader.uploadPendingLogs(getApplicationContext());
                scheduleStop();
            } else {
                scheduleStop();
            }
        }
        // START_NOT_STICKY: the system does not restart the service after killing it.
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleDispatcher.dispatchDestroy();
        LifecycleDispatcher.pruneRemovable();
        GlobalContext.clear();
        if (targetPid >= 0) {
            Process.killProcess(targetPid);
        }
        started = false;
        // This kills the current process, which is why started is reset before this line.
        Process.killProcess(Process.myPid());
    }

    private void scheduleStop() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new StopUploadTask(this));
    }
}
