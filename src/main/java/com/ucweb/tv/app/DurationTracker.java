/*
 * Keeps one ActivityTimer per string key so callers can time several things separately and add
 * them up. A timer is created on the first start or stop call for its key, so stop on an unknown
 * key creates a paused timer.
 */
package com.ucweb.tv.app;

import android.annotation.SuppressLint;
import android.os.Process;

import com.ucweb.tv.activity.ActivityTimer;

import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("NewApi")
public final class DurationTracker {
	/**
	 * Appends the process id to the object's hash code as text, so a hash code of 123 and a pid of
	 * 456 give the key "123456".
	 */
	public static String keyOf(Object o) {
		return (o.hashCode() + "") + Process.myPid();
	}
	
	private HashMap<String, ActivityTimer> timers;
	
	public DurationTracker() {
		timers = new HashMap<String, ActivityTimer>();
	}
	
	private ActivityTimer getOrCreateTimer(String key) {
		ActivityTimer timer = timers.get(key);
		if (timer == null) {
			timer = new ActivityTimer();
			timers.put(key, timer);
		}
		return timer;
	}
	
	public final void start(String key) {
		ActivityTimer timer = getOrCreateTimer(key);
		timer.resume();
	}
	
	public final void stop(String key) {
		ActivityTimer timer = getOrCreateTimer(key);
		timer.pause();
	}
	
	public final long getTotalDuration() {
		Iterator<ActivityTimer> it = timers.values().iterator();
		long total = 0;
		while (it.hasNext()) {
			ActivityTimer timer = it.next();
			// A timer that is still running adds nothing to the total, so only timers that are
			// paused at the time of the call count.
			if (timer.isRunning()) continue;
			total += timer.getTotalElapsed();
		}
		return total;
	}
	
	public final long getDuration(String key) {
		ActivityTimer timer = timers.get(key);
		// An unknown key gives 0 and, unlike start and stop, creates no timer.
		return timer == null ? 0 : timer.getTotalElapsed();
	}
}
