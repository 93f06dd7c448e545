/*
 * Serializable wrapper that returns the same byte array it was given, with no copy.
 */
package com.ucweb.tv.source;

import java.io.Serializable;

public final class SerializableBytes implements Serializable {
    private byte[] data = null;
	
	public SerializableBytes(byte[] bytes) {
		this.data = bytes;
	}
	
	public final byte[] getData() {
		return data;
	}
}
