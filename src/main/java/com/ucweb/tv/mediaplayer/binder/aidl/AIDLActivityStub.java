/*
 * Receives binder calls on the client's callback object: onTransact unpacks a command id and an
 * optional Intent from the incoming parcel and passes them to onCommand, which a subclass
 * implements. The reply carries only a no-exception marker.
 */
package com.ucweb.tv.mediaplayer.binder.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AIDLActivityStub extends Binder implements AIDLActivity {
    
    @Override
    public IBinder asBinder() {
        return this;
    }
    
    private static final String DESCRIPTOR = "com.ucweb.tv.mediaplayer.binder.aidl.AIDLActivity";

    private static final int TRANSACTION_onCommand = 1;
    
    public AIDLActivityStub() {
        // Registering the descriptor lets queryLocalInterface return this object inside the same
        // process, which is how AIDLServiceStub avoids wrapping a local callback in a proxy.
        attachInterface(this, DESCRIPTOR);
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        // The system's interface query is answered with the descriptor string.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }
    
        // Parcel layout for code 1: an int command id, then an int flag where 0 means a null
        // Intent and anything else means an Intent parcel follows; the reads must stay in the
        // order the sender wrote them.
        case TRANSACTION_onCommand: {
            data.enforceInterface(DESCRIPTOR);
            int commandID0 = data.readInt();
            Intent message1; 
            if (0 != data.readInt()) {
                message1 = Intent.CREATOR.createFromParcel(data);
            } else {
                message1 = null;
            }
            onCommand(commandID0, message1);
            reply.writeNoException();
            return true;
        }
        
        }
        // Any other code falls through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
