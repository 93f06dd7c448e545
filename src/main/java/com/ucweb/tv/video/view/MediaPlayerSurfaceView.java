/*
 * Wraps a SurfaceAdapter in a FrameLayout, adding the adapter's surface view as the child.
 * Playback calls such as prepare, start, pause and seek, and the position and duration queries,
 * pass straight to the adapter. Messages arriving here are relayed to the handler given at
 * construction.
 */
package com.ucweb.tv.video.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.media.SurfaceAdapter;

public class MediaPlayerSurfaceView extends FrameLayout implements CommandHandler, MessageHandler
{
	private final MessageHandler parentHandler;
	private SurfaceAdapter surfaceAdapter;
	/**
	 * Kept for callers to read back; this class does not hand it to the adapter.
	 */
	private int startPosition = 0;

	public MediaPlayerSurfaceView(Context context, final MessageHandler messageHandler)
	{
		super(context);
		parentHandler = messageHandler;
	}

	/**
	 * Must run before any delegating method below, since each one dereferences surfaceAdapter; a
	 * null surface view is simply not added.
	 */
	public void setSurfaceViewAdapter(SurfaceAdapter surfaceAdapter)
	{
		this.surfaceAdapter = surfaceAdapter;
		View surfaceView = this.surfaceAdapter.getSurfaceView();
		if (surfaceView != null)
		{
			addView(surfaceView);
		}
	}

	public final void prepare()
	{
		surfaceAdapter.prepare();
	}

	public final int getDuration()
	{
		return surfaceAdapter.getDuration();
	}

	public final void destroy()
	{
		surfaceAdapter.destroy();
	}

	public final void create()
	{
		surfaceAdapter.create();
	}

	public final void exitFullScreen()
	{
		surfaceAdapter.exitFullScreen();
	}

	@Override
	public boolean processCommand(int cmd, Message2 data, Message2 result)
	{
		boolean ret = true;
		switch (cmd)
		{
			case 1535:
			case 1680:
			case 1682:
				// The adapter's own return value is ignored, so these three commands always report
				// as handled.
				surfaceAdapter.processCommand(cmd, data, result);
				break;
			default:
				ret = false;
		}
		return ret;
	}

	@Override
	public boolean handleMessage(int what, Message2 data,
								 Message2 result)
	{
		// Messages are relayed unchanged to the parent handler, whose result is returned.
		return parentHandler.handleMessage(what, data, result);
	}

	public final int getStartPosition()
	{
		return startPosition;
	}

	public void setStartPosition(int position)
	{
		this.startPosition = position;
	}

	public final int getCurrentPosition()
	{
		return surfaceAdapter.getCurrentPosition();
	}

	public final void seekTo(int position)
	{
		surfaceAdapter.seekTo(position);
	}

	public final void pause()
	{
		surfaceAdapter.pause();
	}

	public static void stop()
	{
	}

	public final void start()
	{
		surfaceAdapter.start();
	}

	public void setDataSource(String url)
	{
		surfaceAdapter.setDataSource(url);
	}

}
