package com.ucweb.service.clipboard;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Messenger;

@SuppressLint("NewApi")
public class ClipBoardService extends Service{

    private final Messenger messenger = new Messenger(new ServiceHandler(this));
    /**
     * Static, so the listener and the handler share one history; onDestroy clears it.
     */
    static final ClipHistory clipHistory = new ClipHistoryStore();
    ClipboardManager clipboardManager;
    static Messenger replyMessenger;
    /**
     * Messages 3 and 4 set this; it decides whether later clips are tagged internal or system.
     */
    static boolean fromInternal = false;
    public ClipBoardService() {
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // ClipboardManager and its change listener need API 11; on older devices no history is
            // recorded.
            if (Build.VERSION.SDK_INT >= 11) {
                clipboardManager = (ClipboardManager) getSystemService(Service.CLIPBOARD_SERVICE);
                clipboardManager.addPrimaryClipChangedListener(new ClipChangedListener(this));
            }
        } catch (Exception e) {}
        
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: the system does not recreate the service after its process is killed.
        return START_NOT_STICKY;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service only through this Messenger, and ServiceHandler handles their
        // messages.
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        clipHistory.clear();
    }

 
}
