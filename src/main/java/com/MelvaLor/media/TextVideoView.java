/*
 * Emulated player whose visible part is a red TextView showing the current URI; playback state
 * comes from BaseVideoView.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TextVideoView extends BaseVideoView
{
	private TextView textView;

	public TextVideoView(Context ctx)
	{
		super("VideoViewTextView");
		textView = new TextView(ctx);
		textView.setBackgroundColor(Color.RED);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	}

	@Override
	protected final void setStatus(String uri)
	{
		// The base call resets state and position first, then the URI text replaces whatever the
		// view showed.
		super.setStatus(uri);
		textView.setText(uri);
	}

	@Override
	public final View getVideoView()
	{
		return textView;
	}

	@Override
	public final boolean setOption(String key, String value)
	{
		return false;
	}
}
