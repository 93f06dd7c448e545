/*
 * Holds a process-wide singleton that wraps a Context; UcMobile.onCreate creates it, and
 * getInstance throws until that has happened.
 */
package com.ucweb.app;

import android.content.Context;

public final class AppContext {
    
    static AppContext sInstance = null;
    
    private Context mContext;
    
    /**
     * Each call builds a new instance and replaces the previous one.
     */
    public static void createInstance(Context context) {
        sInstance = new AppContext(context);
    }
    
    public static AppContext getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("sInstance is null, be sure to " +
                    " call createInstance() first");
        }
        return sInstance;
    }

    private AppContext(Context context) {
        mContext = context;
    }
    
    public static void preload() {
    }

    public static void flush() {
        
    }
    
}
