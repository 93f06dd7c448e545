/*
 * Keeps two static contexts set by init: the context last passed in and its application context.
 * Every getter except the two current-context ones goes through the application context, so init
 * must run before they are used.
 */
package com.ucweb.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;

import java.io.File;

/**
 * A static class holding the current context and the global application context.
 */
public final class GlobalContext {

    private static Context currentContext, appContext;
    
    /**
     * The context must be non-null; its application context is stored on its own so that it
     * survives clear.
     */
    public static void init(Context context) {
        currentContext = context;
        appContext = context.getApplicationContext();
    }
    
    /**
     * Only the current context is dropped; the application context stays set.
     */
    public static void clear() {
        currentContext = null;
    }

    public static Context getAppContext() {
        return appContext;
    }
    
    public static Resources getResources() {
        return appContext.getResources();
    }

    public static AssetManager getAssets() {
        return appContext.getAssets();
    }

    public static ContentResolver getContentResolver() {
        return appContext.getContentResolver();
    }

    /**
     * A null or empty name yields null without asking the system.
     */
    public static Object getSystemService(String name) {
        return TextUtils.isEmpty(name) ? null : appContext.getSystemService(name);
    }

    public static SharedPreferences getSharedPreferences(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return appContext.getSharedPreferences(name, 0);
    }

    public static PackageManager getPackageManager() {
        return appContext.getPackageManager();
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    public static ApplicationInfo getApplicationInfo() {
        return appContext.getApplicationInfo();
    }

    public static File getCacheDir() {
        return appContext.getCacheDir();
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return appContext.getResources().getDisplayMetrics();
    }

    public static Context getCurrentContext() {
        return currentContext;
    }
    
    public static Activity getCurrentActivity() {
        // Null when the current context has been cleared or is not an Activity.
        return currentContext instanceof Activity ? (Activity) currentContext : null;
    }
    
    public static Window getCurrentWindow() {
        // Requires the current context to be an Activity; otherwise getCurrentActivity yields null
        // and this call throws NullPointerException.
        return getCurrentActivity().getWindow();
    }
}
