/*
 * Adapts a Vitamio MediaPlayer to MediaBackend, the counterpart of SystemPlayerAdapter. Seek
 * completion reaches the MediaBackend listener through VitamioSeekListener.
 */
package com.MelvaLor.media;

import io.vov.vitamio.MediaPlayer;

import com.MelvaLor.utils.FileUtils;

public final class VitamioPlayerAdapter implements MediaBackend {
	MediaPlayer player;
	OnSeekCompleteListener seekListener;

	public VitamioPlayerAdapter(MediaPlayer player) {
		this.player = player;
	}

	@Override
	public final int getDuration() {
		// The player's duration is cast to int for the MediaBackend interface.
		return (int) player.getDuration();
	}

	@Override
	public final int getVideoWidth() {
		return player.getVideoWidth();
	}

	@Override
	public final int getVideoHeight() {
		return player.getVideoHeight();
	}

	@Override
	public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		seekListener = listener;
		// The bridge reads seekListener when the event fires, so the latest listener is the one
		// notified.
		player.setOnSeekCompleteListener(new VitamioSeekListener(this));
	}

	@Override
	public final void seekTo(int ms) {
		player.seekTo(ms);
	}

	@Override
	public final Object getNativePlayer() {
		return player;
	}

	@Override
	public final OnSeekCompleteListener getOnSeekCompleteListener() {
		return new SeekCompleteDispatcher(FileUtils.findListenerOfType(player, MediaPlayer.OnSeekCompleteListener.class));
	}
}
