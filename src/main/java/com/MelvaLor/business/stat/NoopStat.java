/*
 * Holds one eager instance and a static noop method that does nothing.
 */
package com.MelvaLor.business.stat;

public final class NoopStat
{
	private static NoopStat instance = new NoopStat();
	private NoopStat() { }
	public static NoopStat getInstance() { return instance; }

	public static void noop() { }
}
