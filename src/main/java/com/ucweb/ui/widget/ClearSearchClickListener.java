/*
 * Clears the folder title field on click by setting empty text; it changes no focus and sends no
 * message.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener
{
	final SpeedDialFolderWidget folder;
	
	ClearSearchClickListener(SpeedDialFolderWidget folder)
	{
		this.folder = folder;
	};
	
	@Override
	public final void onClick(View view)
	{
		folder.titleEdit.setText("");
	}
}
