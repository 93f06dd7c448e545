/*
 * Binds the controller to the playback service. On connect, it wraps the binder, registers the
 * controller's callback, posts the follow-up task and reports the activity as active. On
 * disconnect, it unregisters the callback and clears the reference.
 */
package com.ucweb.tv.mediaplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ucweb.tv.mediaplayer.binder.aidl.AIDLServiceStub;

final class PlayerServiceConnection implements ServiceConnection {
    final PlaybackController owner;

    PlayerServiceConnection(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        owner.playbackService = AIDLServiceStub.asInterface(service);
        try {
            owner.playbackService.registerActivity(owner.callback);
            // If registration throws a RemoteException, the follow-up post and the state notice
            // are skipped, but the service reference stays set.
            owner.postFollowUpTask();
            owner.notifyActivityState(true);
        } catch (RemoteException ignored) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        try {
            owner.playbackService.registerActivity(null);
        } catch (RemoteException ignored) {
        }
        owner.playbackService = null;
    }
}
