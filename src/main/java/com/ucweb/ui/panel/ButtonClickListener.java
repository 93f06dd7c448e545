/*
 * Forwards a click on a tips button to that button's handler as its messageId, with null
 * arguments; without a handler the click does nothing.
 */
package com.ucweb.ui.panel;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final PlayTipsWidget$TipsButton button;

	ButtonClickListener(PlayTipsWidget$TipsButton tipsbutton){
		button = tipsbutton;
	}

	@Override
	public final void onClick(View view) {
		if (button.handler != null) {
			button.handler.handleMessage(button.messageId, null, null);
		}
	}
}
