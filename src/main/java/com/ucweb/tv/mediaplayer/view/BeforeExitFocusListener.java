/*
 * Tracks focus on the before-exit comment entry: the comment icon's selected state follows focus,
 * and the comment label switches between the theme's focused background and its normal one.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class BeforeExitFocusListener implements View.OnFocusChangeListener {

	final BeforeExitCommentWidget widget;

	BeforeExitFocusListener(BeforeExitCommentWidget widget) {

		this.widget = widget;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		this.widget.commentIcon.setSelected(hasFocus);
		if (hasFocus) {
			this.widget.commentLabel.setBackgroundDrawable(this.widget.theme.getDrawable(441767176));
		}
		else {
			this.widget.commentLabel.setBackgroundDrawable(this.widget.theme.getDrawable(371735481));
		}
	}
}
