/*
 * Forwards every click, whichever view was clicked, to the before-exit comment widget's listener
 * as message 1117.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class BeforeExitClickListener implements View.OnClickListener {

	final BeforeExitCommentWidget widget;

	BeforeExitClickListener(BeforeExitCommentWidget widget) {

		this.widget = widget;
	}

	@Override
	public void onClick(View v)
	{
		this.widget.listener.handleMessage(1117, null, null);
	}
}
