/*
 * Mirrors focus on the anthology view's left and right layouts onto their text and icon. Gaining
 * focus gives the text the theme's focused background and selects both text and icon; losing focus
 * restores the other background and deselects both.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class AnthologyFocusListener extends FocusChangeAdapter {

	final AnthologyView anthology;
	AnthologyFocusListener(AnthologyView anthology) {

		this.anthology = anthology;
	}

	@Override
	public void onFocusGained(View v) {

		// Views are matched by identity against the two layouts, so a focus change on any other
		// view leaves everything unchanged.
		if (v == this.anthology.leftLayout) {
			this.anthology.leftText.setBackgroundDrawable(this.anthology.theme.getDrawable(441767176));
			this.anthology.leftText.setSelected(true);
			this.anthology.leftIcon.setSelected(true);
		}
		else if (v == this.anthology.rightLayout) {
			this.anthology.rightText.setBackgroundDrawable(this.anthology.theme.getDrawable(441767176));
			this.anthology.rightText.setSelected(true);
			this.anthology.rightIcon.setSelected(true);
		}
	}

	@Override
	public void onFocusLost(View v) {

		if (v == this.anthology.leftLayout) {
			this.anthology.leftText.setBackgroundDrawable(this.anthology.theme.getDrawable(371735481));
			this.anthology.leftText.setSelected(false);
			this.anthology.leftIcon.setSelected(false);
		}
		else if (v == this.anthology.rightLayout) {
			this.anthology.rightText.setBackgroundDrawable(this.anthology.theme.getDrawable(371735481));
			this.anthology.rightText.setSelected(false);
			this.anthology.rightIcon.setSelected(false);
		}
	}

}
