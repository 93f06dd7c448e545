/*
 * MediaBackend that BaseVideoView hands to its listeners: it reports a fixed 352 by 288 frame,
 * returns the owning view's maxPosition as duration and writes seeks straight into the view's
 * position field.
 */
package com.MelvaLor.media;

final class PlayerAdapter implements MediaBackend
{
	final BaseVideoView baseView;
	OnSeekCompleteListener view;

	PlayerAdapter(BaseVideoView p)
	{
		baseView = p;
	}

	@Override
	public final Object getNativePlayer()
	{
		return this;
	}

	@Override
	public final void setOnSeekCompleteListener(OnSeekCompleteListener listener)
	{
		view = listener;
	}

	@Override
	public final OnSeekCompleteListener getOnSeekCompleteListener()
	{
		return view;
	}

	@Override
	public final void seekTo(final int pos)
	{
		baseView.position = pos;
	}

	@Override
	public final int getDuration()
	{
		return baseView.maxPosition;
	}

	@Override
	public final int getVideoWidth()
	{
		return 352;
	}

	@Override
	public final int getVideoHeight()
	{
		return 288;
	}
}
