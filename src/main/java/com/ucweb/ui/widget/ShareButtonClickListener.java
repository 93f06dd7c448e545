/*
 * Reports a click on the share chooser button to the widget's listener as message 989, with no
 * payload.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class ShareButtonClickListener implements View.OnClickListener
{
	final ShareChooserWidget widget;
	
	ShareButtonClickListener(ShareChooserWidget widget)
	{
		this.widget = widget;
	}
	
	@Override
	public final void onClick(View view)
	{
		widget.listener.handleMessage(989, null, null);
	}
}
