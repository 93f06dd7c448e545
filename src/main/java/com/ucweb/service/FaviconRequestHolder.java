/*
 * Holds only a reference back to the FaviconLoader that created it.
 */
package com.ucweb.service;

final class FaviconRequestHolder {

	final FaviconLoader owner;

	FaviconRequestHolder(FaviconLoader owner) {
		this.owner = owner;
	}
}
