/*
 * On a backend error, stops the core and drops its backend, then returns the user listener's
 * answer, or false when none is set.
 */
package com.MelvaLor.media;

final class ErrorForwarder implements OnErrorListener {

	final PlayerCore owner;

	ErrorForwarder(PlayerCore owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onError(MediaBackend mediaBackend, int what, int extra) {
		this.owner.stop();
		this.owner.backend = null;

		return (this.owner.errorListener != null) ? this.owner.errorListener.onError(mediaBackend, what, extra) : false;
	}

}
