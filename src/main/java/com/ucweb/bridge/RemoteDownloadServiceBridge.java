/*
 * Holds a RemoteDownloadService and declares native register, unregister and dispatcher-setup
 * hooks; its Java methods forward messages and crash-log dumps to that service.
 */
package com.ucweb.bridge;

import android.os.Handler;

import com.ucweb.service.RemoteDownloadService;

public class RemoteDownloadServiceBridge {
	
	private RemoteDownloadService mService = null;
	
	public RemoteDownloadServiceBridge(RemoteDownloadService mService) {
		super();
		this.mService = mService;
	}
	
	public native boolean nativeRegisterSo(Handler h);
	
	public native void nativeUnregisterSo();
	
	public native void nativeConstructEventDispatcher();
	
	
	 public void dispatchNativeMessage(int wparam, int lparam, int msg) {  
		 	// Messages are dropped when no service was given.
		 	if(mService != null){
		 		mService.onNativeMessage(wparam, lparam, msg);
		 	}
	    } 

	 public void dumpCrashLog(){
		 mService.dumpCrashLog();
	 }
	
	
}
