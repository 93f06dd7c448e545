package com.MelvaLor.media;

/**
 * Tuning values and lifecycle hooks for a resolved source. DefaultPlaybackControl supplies
 * pass-through defaults.
 */
interface PlaybackControl
{
	int adjustBufferSize(int i);

	int adjustPosition(int i);

	int adjustStart(int i);

	int getMaxBuffer();

	int getMinBuffer();

	int getTimeout();

	int getWindowSize();

	boolean isLive();

	void onPause();

	void onPrepare();

	void onReset();

	void onStart();

	void onStop();
}
