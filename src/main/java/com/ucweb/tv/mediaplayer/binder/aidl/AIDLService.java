/*
 * Declares the service's remote interface: clients send numbered commands with an optional Intent
 * and register the callback used to answer them.
 */
package com.ucweb.tv.mediaplayer.binder.aidl;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface AIDLService extends IInterface
{
    public abstract void sendCommand(int command, Intent message) throws RemoteException;

    public abstract void registerActivity(AIDLActivity activity) throws RemoteException;

}
