/*
 * On source ready, stores the backend, applies any pending seek, swaps in CompletionForwarder
 * while keeping the backend's previous seek listener, clears seeking, then notifies the user.
 */
package com.MelvaLor.media;

final class SourceReadyForwarder implements OnSourceReadyListener {

	final PlayerCore owner;

	SourceReadyForwarder(PlayerCore owner) {
		this.owner = owner;
	}

	@Override
	public final void onSourceReady(MediaBackend mediaBackend) {
		this.owner.backend = mediaBackend;
		this.owner.assistant.applyPendingSeek();
		// Read before the swap on the next line, or the saved listener would be
		// CompletionForwarder itself.
		this.owner.seekCompleteListener = this.owner.backend.getOnSeekCompleteListener();
		this.owner.backend.setOnSeekCompleteListener(this.owner.internalSeekCompleteListener);
        this.owner.seeking = false;

		if (this.owner.sourceReadyListener != null) {
			this.owner.sourceReadyListener.onSourceReady(this.owner.backend);
		}
	}

}
