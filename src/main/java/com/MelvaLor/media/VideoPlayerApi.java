/*
 * Player operations: data source and prepare steps, seeking with a fallback backend, listener
 * registration, pausing, detaching and reporting the player type.
 */
package com.MelvaLor.media;

import java.io.IOException;

interface VideoPlayerApi
{
	void detach();

	PlayerType getPlayerType();

	void pause();

	void prepare() throws IOException;

	void seekTo(int i, MediaBackend mediaBackend);

	void setDataSource(MediaSource mediaSource) throws IOException;

	void setOnErrorListener(OnErrorListener onErrorListener);

	void setOnPreparedListener(OnPreparedListener onPreparedListener);

	void setOnSourceReadyListener(OnSourceReadyListener onSourceReadyListener);
}
