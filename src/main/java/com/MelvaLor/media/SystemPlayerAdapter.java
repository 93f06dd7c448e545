/*
 * Adapts an android MediaPlayer to MediaBackend. Seek completion reaches the MediaBackend listener
 * through SystemSeekListener, which reads the seekListener field.
 */
package com.MelvaLor.media;

import android.media.MediaPlayer;

import com.MelvaLor.utils.FileUtils;

public final class SystemPlayerAdapter implements MediaBackend {
	MediaPlayer player;
	OnSeekCompleteListener seekListener;

	public SystemPlayerAdapter() {
		player = new MediaPlayer();
	}

	public SystemPlayerAdapter(MediaPlayer player) {
		this.player = player;
	}

	@Override
	public final int getDuration() {
		return player.getDuration();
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
		// The bridge reads seekListener at callback time, so the latest listener is the one
		// notified.
		player.setOnSeekCompleteListener(new SystemSeekListener(this));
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
		// Wraps the player's listener as found by FileUtils.findListenerOfType in a
		// SeekCompleteDispatcher, with a new dispatcher on each call.
		return new SeekCompleteDispatcher(FileUtils.findListenerOfType(player, MediaPlayer.OnSeekCompleteListener.class));
	}
}
