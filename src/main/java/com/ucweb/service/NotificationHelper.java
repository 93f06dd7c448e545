/*
 * Holds the system notification manager and a SparseArray of notifications for the download
 * service. It is tied to the TaskManager singleton through a ServiceHost. clearNotifications
 * empties the local array and cancels the app's posted notifications.
 */
package com.ucweb.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.util.SparseArray;

import com.ucweb.service.core.ServiceHost;
import com.ucweb.service.core.ServiceHostApi;

public final class NotificationHelper {
    private NotificationManager manager;

    private SparseArray<Notification> notifications;

    private RemoteDownloadService service;

    private ServiceHostApi notifier;

    private TaskManager taskManager;

    /**
     * The null assignments are immediately overwritten by the arguments. Construction also creates
     * the TaskManager singleton if it does not exist yet, which loads table 71.
     */
    public NotificationHelper(RemoteDownloadService downloadService, NotificationManager notificationManager) {
        notifications = new SparseArray<Notification>();
        manager = null;
        taskManager = null;
        service = null;
        manager = notificationManager;
        service = downloadService;
        taskManager = TaskManager.getInstance();
        notifier = new ServiceHost(taskManager);
    }
    
    /**
     * NotificationManager.cancelAll removes every notification this app has posted, not only those
     * held in the array.
     */
    public final void clearNotifications() {
        this.notifications.clear();
        this.manager.cancelAll();
    }
}
