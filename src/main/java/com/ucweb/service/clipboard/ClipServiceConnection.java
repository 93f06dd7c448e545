package com.ucweb.service.clipboard;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

final class ClipServiceConnection implements ServiceConnection {

    final ClipBoardClient client;

    ClipServiceConnection(ClipBoardClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Until the next connect, the static send methods in ClipBoardClient do nothing.
        ClipBoardClient.serviceMessenger = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Message 0 is sent first to register the reply Messenger, so replies to later requests
        // have a destination.
        ClipBoardClient.serviceMessenger = new Messenger(binder);
        Message msg = Message.obtain(null, 0);
        msg.replyTo = client.replyMessenger;
        try {
            ClipBoardClient.serviceMessenger.send(msg);
        } catch (RemoteException e) {
        }
    }
}
