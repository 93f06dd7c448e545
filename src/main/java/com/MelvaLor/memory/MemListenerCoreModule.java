/*
 * Forwards memory events to native code as (what, arg) pairs: 2 with the level, 3 on check, 4 with
 * the level-change flag, 5 with the boolean flag as 1 or 0. Everything is dropped until native
 * code calls finishRegNative. The first message sent after that is preceded by a single message 1
 * with arg 0.
 */
package com.MelvaLor.memory;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.utils.MemoryEventDispatcher;
import com.MelvaLor.webkit.utils.MemoryStats;

public class MemListenerCoreModule extends MemoryEventDispatcher {
	private final int msgInit = 1;
	private final int msgLevel = 2;
	private final int msgBackground = 3;
	private final int msgTrim = 4;
	private final int msgFlush = 5;
	private static boolean nativeRegistered = false;
	private static MemListenerCoreModule instance = null;
	private boolean initSent = false;

	protected MemListenerCoreModule() {
	}

	public static MemListenerCoreModule getInstance() {
		if (instance == null)
			instance = new MemListenerCoreModule();
		return instance;
	}

	/**
	 * Called from native code: gets the MemoryStats singleton, then runs its memory check.
	 */
	@Jni
	public static void onMemoryAllocEvent(int id) {
		MemoryStats.getInstance();
		MemoryStats.checkMemory();
	}

	@Jni
	public static void reportMemory(String key, int val) {
		MemoryStats.getInstance().report(key, val);
	}

	@Jni
	public static void finishRegNative() {
		if (!nativeRegistered)
			nativeRegistered = true;
	}

	/**
	 * The first parameter is the native message code, despite its name, and the second is its
	 * argument.
	 */
	private void sendMessage(int trim, int flag) {
		if (!nativeRegistered)
			return;
		// initSent belongs to the instance, so message 1 goes out once per instance, just before
		// the first forwarded event.
		if (!this.initSent) {
			nativeMemListenerCoreModuleMsg(1, 0);
			this.initSent = true;
		}
		nativeMemListenerCoreModuleMsg(trim, flag);
	}

	@Override
	protected final void onLevel(int trim) {
		sendMessage(2, trim);
	}

	@Override
	protected final void onCheck() {
		sendMessage(3, 0);
	}

	@Override
	protected final void onLevelChanged(int flag) {
		sendMessage(4, flag);
	}

	@Override
	protected final void onFlag(boolean on) {
		sendMessage(5, on ? 1 : 0);
	}

	private native void nativeMemListenerCoreModuleMsg(int what,
			int arg);
}
