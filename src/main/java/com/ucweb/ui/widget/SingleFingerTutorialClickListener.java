/*
 * Reports a click on the single-finger tutorial to the tutorial's listener as message 580, with no
 * message object.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SingleFingerTutorialClickListener implements View.OnClickListener
{
	final SingleFingerTutorial tutorial;
	
	SingleFingerTutorialClickListener(SingleFingerTutorial tutorial)
	{
		this.tutorial = tutorial;
	}

	@Override
	public final void onClick(View view)
	{
		tutorial.listener.handleMessage(580, null, null);
	}
}
