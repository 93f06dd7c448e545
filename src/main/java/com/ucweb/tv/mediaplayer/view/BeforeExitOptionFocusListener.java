/*
 * Updates one before-exit option when its row gains or loses focus: the icon's selected state
 * always follows focus, while the label background depends on which option this is.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class BeforeExitOptionFocusListener implements View.OnFocusChangeListener {

	final BeforeExitOptionView option;

	BeforeExitOptionFocusListener(BeforeExitOptionView option) {

		this.option = option;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		this.option.iconView.setSelected(hasFocus);
		// flowerButton and eggButton each have their own focused background but share one
		// unfocused background; an option matching neither keeps its label background unchanged.
		if (this.option == this.option.widget.flowerButton) {
			if (hasFocus) {
				this.option.labelView.setBackgroundDrawable(this.option.widget.theme.getDrawable(512487970));
			}
			else {
				this.option.labelView.setBackgroundDrawable(this.option.widget.theme.getDrawable(371735481));
			}
		}
		else if (this.option == this.option.widget.eggButton) {
			if (hasFocus) {
				this.option.labelView.setBackgroundDrawable(this.option.widget.theme.getDrawable(283169443));
			}
			else {
				this.option.labelView.setBackgroundDrawable(this.option.widget.theme.getDrawable(371735481));
			}
		}
	}
}
