/*
 * Holds three mutable byte state codes and reports the done code as its count.
 */
package com.ucweb.web.u3.model;

import com.MelvaLor.metadata.Countable;

public final class ModeConstants implements Countable {

    /**
     * 空闲
     */
    public static byte STATE_IDLE = 0;
    /**
     * 运行中
     */
    public static byte STATE_RUNNING = 1;

    /**
     * done
     */
    public static byte STATE_DONE = 2;
	/**
	 * Returns the current STATE_DONE, which is 2 unless reassigned.
	 */
	@Override
	public final int getCount() {
		return STATE_DONE;
	}
}
