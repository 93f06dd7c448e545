package com.MelvaLor.Network.footprint;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Written with Java serialization; changing fields can make stored files unreadable.
 */
public final class FootprintSnapshot implements Serializable {

	long startTime;
	int month;
	int day;
	int total;
	ArrayList<HostEntry> hosts;
	ArrayList<HostEntry> pages;
	ArrayList<HostEntry> urls;
	ArrayList<HostEntry> refs;

	FootprintSnapshot() {
	}
}
