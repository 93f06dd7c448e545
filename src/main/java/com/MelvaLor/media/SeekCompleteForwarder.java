/*
 * Forwards the prepared event to the user listener, then stops the core, clearing state, queued
 * seeks and assistant work.
 */
package com.MelvaLor.media;

final class SeekCompleteForwarder implements OnPreparedListener {

	final PlayerCore owner;

	SeekCompleteForwarder(PlayerCore owner) {
		this.owner = owner;
	}

	@Override
	public final void onPrepared(MediaBackend mediaBackend) {
		if (this.owner.preparedListener != null) {
			this.owner.preparedListener.onPrepared(mediaBackend);
		}

		this.owner.stop();
	}

}
