/*
 * Tracks focus on the folder title field. Gaining focus shows the clear button. Losing focus hides
 * it, posts a task that returns focus to the folder, and then either restores or submits the
 * title.
 */
package com.ucweb.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.ui.util.MainHandler;

final class SearchFocusChangeListener implements View.OnFocusChangeListener
{
	final SpeedDialFolderWidget folder;
	
	SearchFocusChangeListener(SpeedDialFolderWidget folder)
	{
		this.folder = folder;
	};
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		if(hasFocus)
		{
			folder.clearButton.setVisibility(View.VISIBLE);
		}
		else
		{
			folder.clearButton.setVisibility(View.GONE);
			
			// 将焦点交还给文件夹控件
			MainHandler.post(new RequestFocusTask(this));
			
			// An empty field restores the stored title through refreshTitle; otherwise the folder
			// id and the typed text are sent to the folder listener as message 342.
			if(TextUtils.isEmpty(folder.titleEdit.getText().toString()))
			{
				folder.refreshTitle();
			}
			else
			{
				Message2 msg = Message2.obtain()
					.put(100, folder.folderGrid.getFolderId())
					.put(60, folder.titleEdit.getText().toString());
				folder.listener.handleMessage(342, msg, null);
				msg.recycle();
			}
		}
		
		// editing is set last, so FolderDataObserver sees the previous value for the whole of this
		// call.
		folder.editing = hasFocus;
	}
	

}
