/*
 * Runs a listener thread in a service that cannot be bound. onCreate sets up the global context,
 * native libraries and main handler and registers with the native bridge, throwing
 * IllegalStateException if that fails. Each start with an intent clears the shared sessions map,
 * replaces the static server reference and reads the decode key, port and document root; the
 * listener thread starts only on the first successful start. onDestroy stops the thread and tears
 * down the native and global setup.
 */
package com.ucweb.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.NativeLibLoader;
import com.ucweb.crashcollector.RemoteCrashLogCollectorService;
import com.ucweb.ui.util.MainHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RemoteHttpService extends Service {
	final static String TAG									= RemoteHttpService.class.getSimpleName();
	
	private final Handler handler;
	

	private boolean					serverStarted	= false;
	int					port;
	/**
	 * Static, so these are shared across the process and each start command replaces them.
	 */
	static String		docRoot		= null;
	static String		decodeKey		= null;
	static HttpServiceRef server = null;
	
	static Map<String, ProxyFileInputStream> sessions = new HashMap<String, ProxyFileInputStream>();
	
	private Thread serverThread = null;
	public RemoteHttpService() {
		port = 0;
		handler = new Handler();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		GlobalContext.init(this);

		LifecycleDispatcher.pruneDone();

		NativeLibLoader.loadLibraries(5);
		MainHandler.init();
		if (!AndroidBootBridge.nativeRegisterSo(handler, null, 4))
		    throw new IllegalStateException();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		LifecycleDispatcher.dispatchPause();
		// A null intent leaves all settings and any running thread as they are.
		if (intent != null) {
			sessions.clear();
			server = new HttpServiceRef(this);
			decodeKey = intent.getStringExtra("decodekey");
			port = intent.getIntExtra("port", 0);
			docRoot = intent.getStringExtra("docroot");
			// Once the listener runs, later starts still update the key, root, port and sessions
			// but start no second thread.
			if (!serverStarted) {
				if (port != 0) {
					String root = docRoot;
				}
	try {
		serverThread = new HttpListenerThread(this);
		serverThread.setDaemon(false);
		serverThread.start();
		// Set only once the thread has started, so a later start tries again after a failure.
		serverStarted = true;
	} catch (IOException e) {
		Log.e(TAG, "Failed to start listener thread", e);
	}
}
		}
		// Returns the base class's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The listener's interrupt also closes its server socket, which ends the thread's loop.
		if (serverThread != null) {
			serverThread.interrupt();
		}
		AndroidBootBridge.nativeUnregisterSo();
		handler.removeCallbacksAndMessages(null);
		LifecycleDispatcher.dispatchDestroy();
		LifecycleDispatcher.pruneRemovable();
		MainHandler.release();
		GlobalContext.clear();
	}

	/** Called by the native side, through this process's bridge, after a crash in this process. */
	public final void dumpCrashLog() {
		RemoteCrashLogCollectorService.dumpCrashLog(this);
	}
}
