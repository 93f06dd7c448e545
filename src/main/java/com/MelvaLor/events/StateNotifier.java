/*
 * Singleton Handler that passes state changes to registered StateListeners on the thread of the
 * Looper it is bound to. addListener stores a new listener and posts message 1000 carrying it.
 * handleMessage then replays the current states to that listener only. Message 1001 broadcasts
 * arg1 as the state code and obj as the payload to every listener. The no-argument Handler
 * constructor binds to the Looper of whichever thread first calls getInstance, so that thread must
 * have a Looper.
 */
package com.MelvaLor.events;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public final class StateNotifier extends Handler {
	private static StateNotifier instance = null;
	private boolean enabled = true;
	private boolean started = false;
	private Context context = null;
	private LinkedList<StateListener> listeners = new LinkedList<>();

	private StateNotifier() {
	}

	public static synchronized StateNotifier getInstance() {
		if (instance == null) {
			instance = new StateNotifier();
		}
		return instance;
	}

	public final void addListener(StateListener listener) {
		String info = new StringBuilder()
				.append("Thread :")
				.append(Thread.currentThread().getName())
				.append(" add new Listener :")
				.append(listener)
				.toString();
		if (listener == null)
			return;
		synchronized (this.listeners) {
			try {
				// Duplicates and nulls are dropped, so each listener is registered at most once
				// and is replayed the initial states only once.
				if (!this.listeners.contains(listener)) {
					this.listeners.add(listener);
					// Posting instead of calling directly means the new listener receives its
					// first states on the handler thread, after the current call stack finishes.
					sendMessage(obtainMessage(1000, 0, 0, listener));
				}
			} catch (Exception e) {
			}
		}
	}

	public final void init(Context appContext) {
		// Only the first context given is kept, as its application context; later calls have no
		// effect.
		if (this.context == null)
			this.context = appContext.getApplicationContext();
	}

	private void notifyListeners(int what, Object extra) {
		String stateName = "UNKNOWN";
		switch (what) {
		case 1:
			stateName = "STATE_NETWORK_CHANGED";
			break;
		case 2:
			stateName = "STATE_FORE_BACK_GROUND";
			break;
		case 3:
			stateName = "STATE_OPEN_BOOKMARK";
			break;
		case 4:
			stateName = "STATE_JUMP_HOME_PAGE";
			break;
		case 5:
			stateName = "STATE_ACTIVE_ADDRESS_BAR";
			break;
		case 6:
			stateName = "STATE_OPEN_NEW_WIN";
			break;
		case 7:
			stateName = "STATE_SHELL_IS_DOWNLOADING";
		}
		new StringBuilder()
				.append("##OUT## Thread :")
				.append(Thread.currentThread().getName())
				.append(" notify to all Listeners :").append(stateName)
				.append(",").append(extra).toString();
		// The loop holds the listener lock, so addListener on another thread waits until the
		// broadcast ends. Catching per listener keeps one failing listener from stopping delivery
		// to the rest.
		try {
			synchronized (this.listeners) {
				for (int i = 0; i < this.listeners.size(); i++)
					try {
						this.listeners.get(i).onStateChanged(what, extra);
					} catch (Exception ignored) {
					}
			}
		} catch (Exception ignored) {
		}
	}

	public final Object getStarted() {
		return Boolean.valueOf(this.started);
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			if ((msg.obj != null) && ((msg.obj instanceof StateListener))) {
				StateListener listener = (StateListener) msg.obj;
				String info = new StringBuilder()
						.append("Thread :")
						.append(Thread.currentThread().getName())
						.append(" notifyCurrentStateFirst to Listener :")
						.append(listener).toString();
				// The new listener gets state 1 with a null payload, then state 2 with the current
				// enabled flag as a Boolean.
				listener.onStateChanged(1, null);
				listener.onStateChanged(2, Boolean.valueOf(this.enabled));
				break;
			}
			// a message without a listener falls through to the notify case
		case 1001:
			notifyListeners(msg.arg1, msg.obj);
		}
	}
}
