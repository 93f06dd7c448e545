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
	 * Every editor action ends the editing, whatever its actionId, and is reported as handled.
	 */
	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		SpeedDialFolderWidget.dismissEditing(folder);
		return true;
	}
}
