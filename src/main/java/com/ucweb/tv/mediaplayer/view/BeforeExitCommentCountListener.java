/*
 * Passes each progress update's current and total counts straight to the before-exit comment
 * widget's setCommentCount.
 */
package com.ucweb.tv.mediaplayer.view;

import com.ucweb.tv.mediaplayer.playlist.ProgressListener;

final class BeforeExitCommentCountListener implements ProgressListener {

	final BeforeExitCommentWidget widget;

	BeforeExitCommentCountListener(BeforeExitCommentWidget widget) {

		this.widget = widget;
	}

	@Override
	public void onProgressChanged(int current, int total) {

		this.widget.setCommentCount(current, total);
	}

}
