package com.MelvaLor.media;

/**
 * Called by HttpResolveTask with the resolve outcome, possibly on an executor thread rather than
 * the caller's.
 */
public interface ResolveListener {
	public void onResolved();
	public void onResolveError(String errorMessage);
}
