/*
 * Forwards a platform seek-complete event to the adapter's current listener, wrapping the player
 * in a new SystemPlayerAdapter for each event rather than passing back the registering adapter.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

final class SystemSeekListener implements MediaPlayer.OnSeekCompleteListener {
	final SystemPlayerAdapter adapter;
	
	SystemSeekListener(SystemPlayerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		if (adapter.seekListener != null) {
			adapter.seekListener.onSeekComplete(PlayerAdapterFactory.wrapSystemPlayer(mp));
		}
	}
}
