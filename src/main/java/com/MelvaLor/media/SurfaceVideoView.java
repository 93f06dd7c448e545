/*
 * Emulated player whose visible part is a yellow SurfaceView; playback state comes from
 * BaseVideoView, and setOption rejects every key.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;

public final class SurfaceVideoView extends BaseVideoView
{
	private SurfaceView surfaceView;

	public SurfaceVideoView(Context ctx)
	{
		super("VideoViewSurfaceView");
		surfaceView = new SurfaceView(ctx);
		surfaceView.setBackgroundColor(Color.YELLOW);
	}

	@Override
	public final View getVideoView()
	{
		return surfaceView;
	}

	@Override
	public final void setLooping(boolean looping)
	{
		// Unlike the base no-op, true places the surface in the media-overlay z-order.
		surfaceView.setZOrderMediaOverlay(looping);
	}

	@Override
	public final boolean setOption(String key, String value)
	{
		return false;
	}
}
