package com.ucweb.tv.mediaplayer.binder.aidl;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of AIDLService in another process: each call is written to a parcel in the layout
 * AIDLServiceStub.onTransact reads, with registerActivity as code 1 and sendCommand as code 2.
 */
final class AIDLServiceProxy implements AIDLService {
    private static final String DESCRIPTOR = "com.ucweb.tv.mediaplayer.binder.aidl.AIDLService";

    private final IBinder remote;

    AIDLServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void sendCommand(int command, Intent message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(command);
            // 1 before the Intent marks it present; 0 alone stands for null.
            if (message != null) {
                data.writeInt(1);
                message.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void registerActivity(AIDLActivity activity) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(activity != null ? activity.asBinder() : null);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
