package com.MelvaLor.Network.footprint;

/**
 * Builds the shared FootprintStorage on first use.
 */
final class StorageHolder {
	static final FootprintStorage INSTANCE = new FootprintStorage();
}
