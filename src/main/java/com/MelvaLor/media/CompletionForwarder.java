/*
 * Ends PlayerCore's seek state when the backend reports a seek complete, then chains to the
 * backend's previous seek-complete listener. SourceReadyForwarder saved that listener when it
 * installed this one.
 */
package com.MelvaLor.media;

import com.MelvaLor.ucflags.FlaggedLog;

final class CompletionForwarder implements OnSeekCompleteListener {

	final PlayerCore owner;

	CompletionForwarder(PlayerCore owner) {
		this.owner = owner;
	}

	@Override
	public final void onSeekComplete(MediaBackend mediaBackend) {
		// A queued message 1 means a newer seek is still waiting, so seeking stays on. Only the
		// last seek's completion ends it.
		if (!this.owner.handler.hasMessages(1)) {
			this.owner.cancelPendingSeek();
		}
        if (this.owner.seekCompleteListener != null) {
        	// Exceptions from the wrapped listener are logged and go no further.
        	try {
        		this.owner.seekCompleteListener.onSeekComplete(mediaBackend);
        	} catch (Exception e) {
        		String msg = "call MediaPlayer.OnSeekCompleteListener.onSeekComplete exception: " + e;
        		FlaggedLog.logH5Video(msg);
        	}
        }
	}

}
