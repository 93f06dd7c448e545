/*
 * Declares the callback a bound client exposes so the service can push numbered commands with an
 * Intent back to it.
 */
package com.ucweb.tv.mediaplayer.binder.aidl;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface AIDLActivity extends IInterface
{
    public abstract void onCommand(int commandID, Intent message) throws RemoteException;
}
