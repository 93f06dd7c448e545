/*
 * Frame that hosts the Vitamio VideoView and reapplies its video layout after each size change.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

final class VitamioContainer extends FrameLayout implements Handler.Callback
{
	final VitamioVideoView owner;
	private Handler handler = new Handler(this);

	public VitamioContainer(VitamioVideoView owner, Context context)
	{
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The layout is deferred to a Handler message, so it runs after onSizeChanged returns, on
		// the thread that created the container.
		handler.sendEmptyMessage(MSG_SURFACE_CHANGE);
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		if (msg.what == MSG_SURFACE_CHANGE)
		{
			// Skipped while either video dimension is still zero.
			if ((owner.videoView.getVideoWidth() != 0) && (owner.videoView.getVideoHeight() != 0))
			{
				owner.videoView.setVideoLayout(1, 0);
			}
		}
		return false;
	}

	private static final int MSG_SURFACE_CHANGE = 1;
}
