package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final SpeedDialFolderWidget folder;
	
	SearchEditorActionListener(SpeedDialFolderWidget folder)
	{
		this.folder = folder;
	}

	/**
	 * Every editor action commits the title, whatever its actionId, and is reported as handled.
	 */
	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		SpeedDialFolderWidget.commitTitle(folder);
		return true;
	}
}
