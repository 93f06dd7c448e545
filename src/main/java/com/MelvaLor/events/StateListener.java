/*
 * Callback that receives an integer state code and an optional payload object.
 */
package com.MelvaLor.events;

public abstract interface StateListener {
	public abstract void onStateChanged(int state, Object extra);
}
