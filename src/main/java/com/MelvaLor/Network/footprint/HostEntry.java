package com.MelvaLor.Network.footprint;

import android.os.SystemClock;

import java.io.Serializable;

/**
 * One counted name of the footprint (a host, a page path, a host transition or a referrer pair):
 * how often it was seen and when last (SystemClock.elapsedRealtime). Stored inside
 * FootprintSnapshot with Java serialization.
 */
final class HostEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	String name;
	int count;
	long lastSeen;

	HostEntry(String name) {
		this.name = name;
		this.count = 1;
		this.lastSeen = SystemClock.elapsedRealtime();
	}
}
