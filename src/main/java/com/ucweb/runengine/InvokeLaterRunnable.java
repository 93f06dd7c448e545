/*
 * Runnable whose run only calls the native doRun; the key and both pointer fields are marked as
 * accessed by native code.
 */
package com.ucweb.runengine;

import com.ucweb.annotation.AccessedByNative;

public class InvokeLaterRunnable implements Runnable {
	
	@AccessedByNative
	private long key = 0;
	
	@AccessedByNative
	private long notifyPointer;
	
	@AccessedByNative
	private long dataPointer;
	
	@Override
	public void run() {
		doRun();
	}
	
	private native void doRun();
}
