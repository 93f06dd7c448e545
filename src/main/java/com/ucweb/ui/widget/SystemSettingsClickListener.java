/*
 * Reports a click on the system settings page to the page's handler as message 1015, with no
 * payload.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SystemSettingsClickListener implements View.OnClickListener
{
	final SystemSettingsPage page;
	
	SystemSettingsClickListener(SystemSettingsPage page)
	{
		this.page = page;
	};
	
	 @Override
     public final void onClick(View v)
     {
         page.handler.handleMessage(1015, null, null);
     }
}
