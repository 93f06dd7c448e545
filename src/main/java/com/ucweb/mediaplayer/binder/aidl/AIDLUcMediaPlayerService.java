/*
 * Bound Android service that hands every client one AidlStub binder and records itself in the
 * PlayerServiceManager singleton on bind, rebind and start, clearing that record on unbind.
 * notifyClient forwards messages to the package-private clientCallback when one is set.
 */
package com.ucweb.mediaplayer.binder.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class AIDLUcMediaPlayerService extends Service {

	private final AidlInterface binder = new AidlStub(this);

	/**
	 * Stays null until assigned from within the package; while it is null, notifyClient does
	 * nothing.
	 */
	AidlCallback clientCallback;

	@Override
	public IBinder onBind(Intent intent) {
		PlayerServiceManager.getInstance().setService(this);
		Log.d("AIDLUcMediaPlayerService", "service on bind");
		return binder;
	}

	@Override
	public void onCreate() {
		Log.d("AIDLUcMediaPlayerService", "service on onCreate()");
	}

	@Override
	public void onDestroy() {
		Log.d("AIDLUcMediaPlayerService", "service on destroy");
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d("AIDLUcMediaPlayerService", "service on rebind");
		PlayerServiceManager.getInstance().setService(this);
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("AIDLUcMediaPlayerService", "" + startId);
		PlayerServiceManager.getInstance().setService(this);
		
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("AIDLUcMediaPlayerService", "service on unbind");
		// PlayerServiceManager holds no service from here until the next bind, rebind or start.
		PlayerServiceManager.getInstance().setService(null);
		return super.onUnbind(intent);
	}

	// / 通知客户端消息
	/**
	 * @param id
	 *            消息id
	 * @param data
	 *            通知内容
	 */
	public final void notifyClient(int id, Intent data) {
		if (clientCallback != null) {
			try {
				clientCallback.onNotify(id, data);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
