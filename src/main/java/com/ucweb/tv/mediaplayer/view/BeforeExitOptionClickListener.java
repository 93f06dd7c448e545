/*
 * Sends message 1115 when this option is the widget's flowerButton and 1116 when it is eggButton;
 * options are matched by identity, so an option that is neither sends nothing.
 */
package com.ucweb.tv.mediaplayer.view;

import android.view.View;

final class BeforeExitOptionClickListener implements View.OnClickListener {

	final BeforeExitOptionView option;

	BeforeExitOptionClickListener(BeforeExitOptionView option) {

		this.option = option;
	}

	@Override
	public void onClick(View v)
	{
		if(this.option == this.option.widget.flowerButton)
		{
			this.option.widget.listener.handleMessage(1115, null, null);
		}
		else if(this.option == this.option.widget.eggButton)
		{
			this.option.widget.listener.handleMessage(1116, null, null);
		}
	}
}
