/*
 * Keeps one lazily created, shared registry of sensor event listeners in a Vector. Adding and
 * removing lock on the registry instance. Only registration is handled here; nothing in this class
 * calls the listeners.
 */
package com.MelvaLor.events;

import android.hardware.SensorEventListener;

import java.util.Vector;

public final class SensorListenerManager {
	private static SensorListenerManager instance;
	private Vector<SensorEventListener> listeners;

	private SensorListenerManager() {
		this.listeners = new Vector<>();
	}

	public static SensorListenerManager getInstance() {
		if (instance == null) {
			try {
				instance = new SensorListenerManager();
			} catch (Exception ignored) {
			}
		}
		return instance;
	}

	public final void addListener(SensorEventListener listener) {
		synchronized (this) {
			this.listeners.add(listener);
		}
	}

	public final void removeListener(SensorEventListener listener) {
		synchronized (this) {
			this.listeners.remove(listener);
		}
	}
}
