/*
 * Passes each progress update's current and total counts straight to the go-to-comment hint
 * widget's setCommentCount.
 */
package com.ucweb.tv.mediaplayer.view;

import com.ucweb.tv.mediaplayer.playlist.ProgressListener;

final class GoToCommentCountListener implements ProgressListener {

	final GoToCommentVideoHintWidget widget;

	GoToCommentCountListener(GoToCommentVideoHintWidget widget) {

		this.widget = widget;
	}

	@Override
	public void onProgressChanged(int current, int total) {

		this.widget.setCommentCount(current, total);
	}
}
