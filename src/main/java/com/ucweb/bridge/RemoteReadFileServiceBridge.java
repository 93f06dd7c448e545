/*
 * Pairs a RemoteHttpService with native register and unregister hooks, and forwards crash-log dump
 * requests to that service.
 */
package com.ucweb.bridge;

import android.os.Handler;

import com.ucweb.service.RemoteHttpService;

public class RemoteReadFileServiceBridge {
	
	private RemoteHttpService mService = null;
	
	public RemoteReadFileServiceBridge(RemoteHttpService mService) {
		super();
		this.mService = mService;
	}
	
	public native boolean nativeRegisterSo(Handler h);
	
	public native void nativeUnregisterSo();
	
	public void dumpCrashLog(){
		mService.dumpCrashLog();
	}
	
	
}
