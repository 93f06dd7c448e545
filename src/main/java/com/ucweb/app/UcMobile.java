/*
 * Application class whose onCreate records the main thread id, installs CrashHandler as the
 * default uncaught exception handler, and sets up AppContext, the cookie sync manager and the
 * WebView database. Its static setters fill fields that CrashHandler copies into crash reports,
 * while startRestartActivity and buildCrashLogFileName serve the same crash path.
 */
package com.ucweb.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewDatabase;

import com.ucweb.activity.RestartActivity;
import com.ucweb.breakpad.CrashHandlerJNIHelper;
import com.ucweb.callback.Marker;

public class UcMobile extends Application {

    public static long mainThreadId = 0;

    /**
     * The string setters ignore null, so a field keeps its previous value, which starts as
     * unknown.
     */
    public static void setLastVisitedUrl(String url) {
        if (url != null) {
            lastVisitedUrl = url;
        }
    }
    
    public static void setAppVersion(String appVersion) {
        if (appVersion != null) {
            UcMobile.appVersion = appVersion;
        }
    }
    
    public static void setBuildSeq(String buildSeq) {
        if (buildSeq != null) {
            UcMobile.buildSeq = buildSeq;
        }
    }
    
    public static void setCrashBackupType(int nBackupType) {
        crashBackupType = nBackupType;
    }
    
    public static void setCrashBackupFlag(boolean bIsBagup) {
        crashBackupFlag = bIsBagup;
    }
    
    /**
     * Null is accepted and means the restart intent carries no dialog extras.
     */
    public static void setDialogInfo(DialogInfo info) {
        dialogInfo = info;
    }
    
    public static String appVersion = "unknown";
    public static String buildSeq = "unknown";
    static boolean crashBackupFlag = false;
    static String lastVisitedUrl = "unknown";
    private static DialogInfo dialogInfo = null;
    static int crashBackupType = 1;
    
    private Marker appConfig = null;

    @Override
    public void onCreate() {
        String message = "UcMobile.onCreate: this=" + this;
        
        mainThreadId = Thread.currentThread().getId();
        // Installed before the other setup calls, so exceptions that escape them also reach
        // CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        AppContext.createInstance(this);
        // CookieSyncManager needs createInstance before its getInstance can be used; the
        // WebViewDatabase result is discarded, and the call only creates the shared instance.
        CookieSyncManager.createInstance(this);
        WebViewDatabase.getInstance(this);
        
        if (appConfig != null) {
            Marker config = appConfig;
        }
    }
    
    /**
     * Does nothing for a null context; a failed start is swallowed because CrashHandler calls this
     * just before killing the process.
     */
    public static void startRestartActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, RestartActivity.class);
            // Android requires NEW_TASK when an activity is started from a non-activity context
            // such as this Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DialogInfo info = dialogInfo;
            if (info != null) {
                intent.putExtra("dialog_title", info.title);
                intent.putExtra("dialog_content", info.content);
                intent.putExtra("dialog_ok", info.okText);
                intent.putExtra("dialog_cancel", info.cancelText);
            }
            try {
                context.startActivity(intent);
            } catch(Exception ignored) {
            }
        }
    }
    
    /**
     * Builds prefix_appVersion(buildSeq)_model_release_mac_datetime_ground_java.log; for example,
     * model "ABC 10" becomes "ABC-10" and the colons of the MAC are dropped. If anything throws
     * before the appends, the result is an empty string.
     */
    static String buildCrashLogFileName() {
        StringBuffer sb = new StringBuffer();
        
        try {
            String ue_version = "unknown";
            String ue_os      = "unknown";
            
            final String model = Build.MODEL;
            final String release = Build.VERSION.RELEASE;
            
            try {
                // 生成android版本号的安全正则表达式
                final String regxOsVer = "[^0-9a-zA-Z-.]";                
                // Every character other than a letter, a digit, '-' or '.' becomes '-'.
                ue_version = model.replaceAll(regxOsVer, "-");
                ue_os      = release.replaceAll(regxOsVer, "-");
            } catch (Exception e) {
                ue_version = "unknown";
            }
            
            final String appVer = appVersion;
            final String buildSeq = UcMobile.buildSeq;
            
            final String mac = CrashHandlerJNIHelper.getMacAddress().replace(":", "");
            
            sb.append("UCApad_")
               .append(appVer)
               .append("(").append(buildSeq).append(")")
               .append("_")
               .append(ue_version)
               .append("_")
               .append(ue_os)
               .append("_")
               .append(mac)
               .append("_datetime_ground");
            
            sb.append("_java.log");            
        } catch (Exception ignored) {
        }
        
        return sb.toString();
    }

}
