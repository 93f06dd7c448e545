package com.ucweb.tv.mediaplayer.binder.aidl;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of a client's AIDLActivity callback in another process: onCommand is written to a
 * parcel in the layout AIDLActivityStub.onTransact reads, as code 1.
 */
final class AIDLActivityProxy implements AIDLActivity {
    private static final String DESCRIPTOR = "com.ucweb.tv.mediaplayer.binder.aidl.AIDLActivity";

    private final IBinder remote;

    AIDLActivityProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onCommand(int commandID, Intent message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(commandID);
            // 1 before the Intent marks it present; 0 alone stands for null.
            if (message != null) {
                data.writeInt(1);
                message.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
