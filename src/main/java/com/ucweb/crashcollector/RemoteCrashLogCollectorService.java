/*
 * Service that handles one crash: onStartCommand writes the report through CrashLogWriter and
 * uploads all pending crash files only if that write succeeds. It then posts StopCollectorTask so
 * the service stops itself. onDestroy runs lifecycle teardown, kills the process whose pid came in
 * the Intent, and then kills its own process. The static started flag turns later start requests
 * into no-ops until onDestroy resets it.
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
import com.ucweb.core.NativeLibLoader;

/**
 * 崩溃日志收集服务：写入崩溃日志，上传crash目录下的日志，
 * 然后停止服务并结束相关进程
 */
public class RemoteCrashLogCollectorService extends Service {
    /**
     * Static, so it survives across service instances within this process.
     */
    private static boolean started = false;
    private Handler handler = null;
    private int targetPid = -1;

    @Override
    public void onCreate() {
        GlobalContext.init(this);
        LifecycleDispatcher.pruneDone();
        NativeLibLoader.loadLibraries(2);
        // Above API 9 StrictMode is set to permitAll, since onStartCommand does disk and network
        // I/O on the main thread.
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
        /* start 只执行一个崩溃上传和收集任务 */
        if (!started) {
            started = true;
            // 主动调用生命周期回调
            LifecycleDispatcher.dispatchPause();
            if (intent != null) {
                // Defaults to -1 when absent, and onDestroy only kills a pid of 0 or more.
                targetPid = intent.getIntExtra("com.ucweb.crashcollector.UCMobile.MyPid", -1);
                boolean any = CrashLogWriter.writeCrashLog(intent);
                if (any) {
                    CrashLogUploader.uploadPendingLogs(getApplicationContext());
                    // Stopping is posted, so stopSelf runs after onStartCommand returns, whatever
                    // the write result.
                    scheduleStop();
                } else {
                    scheduleStop();
                }
            } else {
                scheduleStop();
            }
        }
        // 2 is Service.START_NOT_STICKY, so the system does not restart the service after killing
        // it.
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleDispatcher.dispatchDestroy();
        LifecycleDispatcher.pruneRemovable();
        GlobalContext.clear();
        if (targetPid >= 0) {
            // Kills the process that requested collection.
            Process.killProcess(targetPid);
        }
        started = false;
        // This kills the current process, which is why started is reset before this line.
        Process.killProcess(Process.myPid());
    }

    /**
     * Starts this service for a native crash in a service's process (the download service, the
     * local file server): the crash log is named after that service and the time ("datetime" is
     * replaced).
     */
    public static void dumpCrashLog(Service service) {
        Intent intent = new Intent(service, RemoteCrashLogCollectorService.class);
        // The template is the service's simple class name followed by _datetime.log, and the
        // writer swaps datetime for the timestamp.
        intent.putExtra("crash_log_file_name_template", service.getClass().getSimpleName() + "_datetime.log");
        try {
            service.startService(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void scheduleStop() {
        // The Handler is created lazily on the thread that calls this, which is the main thread
        // when called from onStartCommand.
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new StopCollectorTask(this));
    }
}
