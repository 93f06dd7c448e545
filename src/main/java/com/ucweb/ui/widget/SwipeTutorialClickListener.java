/*
 * Reports a click on the swipe gesture tutorial to the tutorial's listener as message 579, with no
 * message object.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SwipeTutorialClickListener implements View.OnClickListener
{
	final SwipeGestureTutorial tutorial;
	
	SwipeTutorialClickListener(SwipeGestureTutorial tutorial)
	{
		this.tutorial = tutorial;
	};
	 
	 @Override
     public final void onClick(View v)
     {
         tutorial.listener.handleMessage(579, null, null);
     }
}
