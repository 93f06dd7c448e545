package com.MelvaLor.media;

import java.util.logging.Level;
import java.util.logging.Logger;

final class CompletionForwarder implements OnSeekCompleteListener {

	final PlayerCore owner;

	CompletionForwarder(PlayerCore owner) {
		this.owner = owner;
	}

	@Override
	public final void onSeekComplete(MediaBackend mediaBackend) {
		// A still-queued seek means another follows, so pending state is kept until that one
		// completes.
		if (!this.owner.handler.hasMessages(1)) {
			this.owner.cancelPendingSeek();
		}
        if (this.owner.seekCompleteListener != null) {
        	// Exceptions from the wrapped listener are swallowed.
        	try {
        		this.owner.seekCompleteListener.onSeekComplete(mediaBackend);
        	} catch (Exception e) {
        		String msg = "call MediaPlayer.OnSeekCompleteListener.onSeekComplete exception: " + e;
        		Logger.getLogger(CompletionForwarder.class.getName()).log(Level.WARNING, msg, e);
        	}
        }
	}

}
