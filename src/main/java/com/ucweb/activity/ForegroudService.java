/*
 * A started service that puts itself in the foreground with a bare Notification, using
 * R.id.tv_title as the notification id; onBind returns null.
 */
package com.ucweb.activity;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ucbrowser.tv.R;

public class ForegroudService extends Service {

    @Override
    public void onCreate() {
        startForeground(R.id.tv_title, new Notification(0, null, System.currentTimeMillis()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
