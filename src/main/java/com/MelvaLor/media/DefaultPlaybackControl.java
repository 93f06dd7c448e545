/*
 * Base PlaybackControl with neutral behavior: the adjust and seek-mapping methods return their
 * argument unchanged, the lifecycle and seek hooks do nothing, and the limits are fixed at 200
 * minimum and 900 maximum buffer, window 300 and timeout 10000, with isLive false. Subclasses
 * override only the parts they change.
 */
package com.MelvaLor.media;

public abstract class DefaultPlaybackControl implements PlaybackControl
{
	@Override
	public int adjustBufferSize(int size)
	{
		return size;
	}

	@Override
	public int adjustPosition(int position)
	{
		return position;
	}

	@Override
	public int adjustStart(int position)
	{
		return position;
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onPrepare()
	{
	}

	@Override
	public void onReset()
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public int getMaxBuffer()
	{
		return 900;
	}

	@Override
	public int getMinBuffer()
	{
		return 200;
	}

	@Override
	public int getWindowSize()
	{
		return 300;
	}

	@Override
	public int getTimeout()
	{
		return 10000;
	}

	@Override
	public boolean isLive()
	{
		return false;
	}

	@Override
	public void startResolve()
	{
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void halt()
	{
	}

	@Override
	public int getSeekPosition(int position)
	{
		return position;
	}

	@Override
	public int clampSeekPosition(int position)
	{
		return position;
	}

	@Override
	public void cancelSeek()
	{
	}

	@Override
	public void applyPendingSeek()
	{
	}
}
