/*
 * Contract for per-source playback tuning: lifecycle hooks, adjustment of buffer sizes and
 * positions, buffer and timeout limits, and seek control.
 */
package com.MelvaLor.media;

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
	void startResolve();
	void stop();
	void halt();
	int getSeekPosition(int position);
	int clampSeekPosition(int position);
	void cancelSeek();
	void applyPendingSeek();
}
