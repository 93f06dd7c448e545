package com.MelvaLor.Network.footprint;

import java.io.Serializable;

/**
 * One counted name of the footprint (a host, a page path, a host transition or a referrer pair):
 * how often it was seen. Stored inside FootprintSnapshot with Java serialization.
 */
final class HostEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	String name;
	int count;

	HostEntry(String name) {
		this.name = name;
		this.count = 1;
	}
}
