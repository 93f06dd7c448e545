/*
 * Refreshes the folder title from BookmarkManager whenever bookmark data changes, but only while
 * the folder is open and its title is not being edited, so typing is not overwritten.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

import com.ucweb.service.BookmarkManager;

final class FolderDataObserver extends DataSetObserver
{
	final SpeedDialFolderWidget folder;
	
	FolderDataObserver(SpeedDialFolderWidget folder)
	{
		this.folder = folder;
	}
	
	@Override
	public final void onChanged()
	{
		if(folder.opened && !folder.editing)
		{
			folder.titleEdit.setText(BookmarkManager.getInstance().getItemById(folder.folderGrid.getFolderId()).title);
		}
	}
}
