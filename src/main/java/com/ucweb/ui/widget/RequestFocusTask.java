/*
 * Posted by SearchFocusChangeListener after the title field loses focus, to hand focus back to the
 * folder widget.
 */
package com.ucweb.ui.widget;

final class RequestFocusTask implements Runnable
{
	final SearchFocusChangeListener focusListener;
	
	RequestFocusTask(SearchFocusChangeListener focusListener)
	{
		this.focusListener = focusListener;
	}
	
	@Override
	public final void run()
	{
		focusListener.folder.requestFocus();
	}
}
