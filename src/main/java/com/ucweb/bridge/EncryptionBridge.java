/*
 * Passes byte arrays to two native methods that return transformed bytes.
 */
package com.ucweb.bridge;

public class EncryptionBridge {	
	
	 //m9编码
	 public native byte[] native_getM9encodeString(byte[] datasource);
	 //m9解码
	 public native byte[] native_getM9decodeString(byte[] datasource);
	    
}
