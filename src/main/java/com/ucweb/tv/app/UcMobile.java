/*
 * Application subclass that sets up process-wide services at start and holds the static data used
 * for crash reports. onCreate records the main thread id and installs CrashHandler before creating
 * the app context, the cookie sync manager and the WebView database. The static setters store
 * version, build sequence, backup settings, last URL and dialog texts. reportCrash and
 * showRestartDialog read these later. A crash flows from CrashHandler into reportCrash, which
 * packs everything into an intent for the crash collector service, and then into
 * showRestartDialog.
 */
package com.ucweb.tv.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewDatabase;

import com.ucweb.app.AppContext;
import com.ucweb.breakpad.CrashHandlerJNIHelper;
import com.ucweb.callback.Marker;
import com.ucweb.crashcollector.RemoteCrashLogCollectorService;
import com.ucweb.tv.activity.RestartActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

public class UcMobile extends Application {
    /**
     * Stays "unknown" until setVersionName is called; buildSeq works the same way, and both are
     * used in the log file name.
     */
    public static String  versionName     = "unknown";
    public static String  buildSeq        = "unknown";
    
    private static boolean crashBackupFlag = false;
    private static String lastVisitedUrl = "unknown";
    private static DialogConfig dialogConfig = null;
    
    /**
     * Sent unchanged as the crashbackuptype extra; it is 1 if setCrashBackupType is never called.
     */
    private static int crashBackupType    = 1; //default
    

    /**
     * A null URL is ignored and the previous value is kept, as it is in setVersionName and
     * setBuildSeq.
     */
    public static void setLastVisitedUrl(String url) {
    	if (url != null) {
    		lastVisitedUrl = url;
    	}    	
    }
    public static void setVersionName(String vn) {
        if (vn != null) {
            versionName = vn;
        }
    }
    
    public static void setBuildSeq(String seq) {
        if (seq != null) {
            buildSeq = seq;
        }
    }

    public static void setCrashBackupType(int backupType) {
        crashBackupType = backupType; 
    }
    
    public static void setCrashBackupFlag(boolean flag) {
        crashBackupFlag = flag;
    }
    
    public static void setDialogConfig(DialogConfig config) {
    	dialogConfig = config;
    }
    
    /**
     * Set in onCreate to the id of the thread that creates the application.
     */
    public static long mainThreadId = 0;
    
    private Marker appHelper = null;

    @Override
    public void onCreate() {
        String msg = "UcMobile.onCreate: this=" + this;
        mainThreadId = Thread.currentThread().getId();
        
        // Installed before the set-up calls below, so a crash in any of them already goes to
        // CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        AppContext.createInstance(this);
        
        CookieSyncManager.createInstance(this);
        
        WebViewDatabase.getInstance(this);

        if (appHelper != null) {
            Marker helper = appHelper;
        }

    }

    /**
     * Builds an explicit service intent with version, build sequence, backup settings, last URL,
     * the log file name and a list of text lines. The lines are framed by start and end markers
     * and hold message, type and stack trace. A failure to start the service is swallowed, so
     * CrashHandler goes on to the restart dialog.
     */
    public static void reportCrash(Context context, Throwable ex) {
        Intent i = new Intent(context, RemoteCrashLogCollectorService.class);
        i.putExtra("com.ucweb.app.Version", versionName);
        i.putExtra("com.ucweb.app.BuildSeq", buildSeq);
        i.putExtra("com.ucweb.app.crashbackupflag", crashBackupFlag);
        i.putExtra("com.ucweb.app.crashbackuptype", crashBackupType);
        
        i.putExtra("last_visited_url", lastVisitedUrl);      
        i.putExtra("crash_log_file_name_template", buildCrashLogFileName());      
        
        //Detail exception information
        ArrayList<String> exception = new ArrayList<String>();
        //Add as begin flag
        exception.add("Back traces starts.\n");
        // A null message is written as NULL, so each labelled line is always present.
        String information = ex.getLocalizedMessage();
        exception.add("LocalizedMessage: " + ((information == null) ? "NULL" : information) + "\n");
        information = ex.getMessage();
        exception.add("Message: " + ((information == null) ? "NULL" : information) + "\n");
        information = ex.toString();
        exception.add("Type: " + ((information == null) ? "NULL" : information) + "\n");
        // The stack trace is printed into memory so it can travel as one string in the list.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        ex.printStackTrace(ps);
        exception.add(baos.toString());

        exception.add("Back traces ends.\n");
        i.putStringArrayListExtra("com.ucweb.crashcollector.UCMobile.Throwable", exception);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startService(i);
        } catch (Exception excp) {
        }
        
    }
    
    /**
     * Does nothing when ctx is null. Without a dialog config the dialog shows its default texts.
     */
    public static void showRestartDialog(Context ctx) {
    	if (ctx != null) {
	    	Intent intent = new Intent(ctx, RestartActivity.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	if (dialogConfig != null) {
	    		intent.putExtra("dialog_title", dialogConfig.title);
	    		intent.putExtra("dialog_content", dialogConfig.content);
	    		intent.putExtra("dialog_ok", dialogConfig.okText);
	    		intent.putExtra("dialog_cancel", dialogConfig.cancelText);
	    	}
	    	// This runs from the crash handler just before the process is killed, so a failure to
	    	// start the activity is ignored.
	    	try {
	    		ctx.startActivity(intent);
	    	} catch (Exception excp) {
	    	}
    	}
    }

    /*
     * UCATV_<Version>(<Build seq>)_<Device>_<Android Version>_<Mac Address>_datetime_ground_java.log
     */      
    private static String buildCrashLogFileName() {
        StringBuffer crashLogFileName = new StringBuffer();
        // On any exception the method returns what has been appended so far, which may be an empty
        // string.
        try {

            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;

            String androidVersion = "unknown";
            String device;
            // Characters outside the allowed set become '-', so a model "Box 4K" gives "Box-4K".
            try {
                device = model.replaceAll("[^0-9a-zA-Z-.]", "-");
                androidVersion = release.replaceAll("[^0-9a-zA-Z-.]", "-");
            } catch (Exception excp) {
                // A null model or release throws above, and then both device and androidVersion
                // end up as "unknown".
                device = "unknown";
            }
            

            crashLogFileName.append("UCATV").append("_");
            crashLogFileName.append(versionName).append("(").append(buildSeq).append(")").append("_");  
            crashLogFileName.append(device).append("_");
            crashLogFileName.append(androidVersion).append("_");
            // Colons are removed from the MAC address, while "datetime" and "ground" are written
            // literally as fixed parts of the name.
            crashLogFileName.append(CrashHandlerJNIHelper.getMacAddress().replace(":", "")).append("_");
            crashLogFileName.append("datetime").append("_");
            crashLogFileName.append("ground");
            crashLogFileName.append("_java.log");    
        } catch (Exception excp) {
        }
        return crashLogFileName.toString();
    }
}
