/*
 * Forwards a Vitamio seek-complete event to the adapter's current listener, wrapping the player in
 * a new VitamioPlayerAdapter for each event.
 */
package com.MelvaLor.media;

import io.vov.vitamio.MediaPlayer;

final class VitamioSeekListener implements MediaPlayer.OnSeekCompleteListener {
	final VitamioPlayerAdapter adapter;

	VitamioSeekListener(VitamioPlayerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		if (adapter.seekListener != null) {
			adapter.seekListener.onSeekComplete(PlayerAdapterFactory.wrapVitamioPlayer(mp));
		}
	}
}
