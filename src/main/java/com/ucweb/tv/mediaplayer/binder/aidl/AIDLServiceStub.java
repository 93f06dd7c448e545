/*
 * Binder plumbing for the service interface. asInterface turns an IBinder into an AIDLService, and
 * onTransact decodes the two transactions (register a callback, send a command) and calls the
 * abstract methods that AIDLServiceBinder implements. Codes and parcel layouts must match what the
 * calling side writes.
 */
package com.ucweb.tv.mediaplayer.binder.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AIDLServiceStub extends Binder implements AIDLService {

    private static final String DESCRIPTOR = "com.ucweb.tv.mediaplayer.binder.aidl.AIDLService";

    /**
     * Transaction codes start at 1, which keeps them clear of the reserved INTERFACE_TRANSACTION
     * code.
     */
    private static final int TRANSACTION_registerActivity = 1;

    private static final int TRANSACTION_sendCommand = 2;

    /**
     * A null binder gives null; a binder from this process returns the stub itself so calls stay
     * direct; any other binder is wrapped in an AIDLServiceProxy.
     */
    public static AIDLService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof AIDLService))) {
            return ((AIDLService) iin);
        }
        return new AIDLServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public AIDLServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION:
            reply.writeString(DESCRIPTOR);
            return true;

        // Same layout as the callback's command: int id, int null flag, then the Intent parcel
        // when the flag is nonzero.
        case TRANSACTION_sendCommand: {
            data.enforceInterface(DESCRIPTOR);
            int commandID0 = data.readInt();
            Intent message1;
            if (0 != data.readInt()) {
                message1 = Intent.CREATOR.createFromParcel(data);
            } else {
                message1 = null;
            }
            // AIDLServiceBinder only posts the work, so this reply is written before the command
            // runs.
            sendCommand(commandID0, message1);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_registerActivity: {
            data.enforceInterface(DESCRIPTOR);
            AIDLActivity activity0;
            // A null binder is accepted and registered as a null callback, which makes
            // forwardToActivity skip later replies.
            IBinder binder = data.readStrongBinder();
            if ((binder == null)) {
                activity0 = null;
            } else {
                // This string must equal AIDLActivityStub's descriptor so that a same-process
                // callback is used directly instead of through AIDLActivityProxy.
                IInterface iin = binder.queryLocalInterface("com.ucweb.tv.mediaplayer.binder.aidl.AIDLActivity");
                if (((iin != null) && (iin instanceof AIDLActivity))) {
                    activity0 = ((AIDLActivity) iin);
                } else {
                    activity0 = new AIDLActivityProxy(binder);
                }
            }
            registerActivity(activity0);
            reply.writeNoException();
            return true;
        }

        }
        return super.onTransact(code, data, reply, flags);
    }

}
