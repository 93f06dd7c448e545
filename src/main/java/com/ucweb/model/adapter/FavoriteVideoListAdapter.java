/*
 * Lists the rows returned by SavedItemManager.loadAll as LocalVideoItemView rows and holds the
 * selection state those rows read and change. Every notifyDataSetChanged, including those from
 * refresh and onThemeChanged, first reloads the cursor, so the list is re-read from the store on
 * each change. selectionMode 0 is normal browsing and 1 shows checkboxes. selectedIds holds the
 * URLs of checked videos and is emptied whenever the mode is set.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.SavedItemManager;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabRow;
import com.ucweb.model.source.VideoThumb;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.view.SafeBaseAdapter;

import java.util.ArrayList;

/**
 * Lists saved videos and tracks their selection.
 */
public final class FavoriteVideoListAdapter extends SafeBaseAdapter 
		implements DialogEventListener {

	private final Context context;
	/**
	 * Replaced, not updated, by reloadData; getCount and getItem read it by position.
	 */
	private TabCursor dataSource;
	
	/* Selection mode */
	int selectionMode = 0;
	
	/* Selected IDs */
	ArrayList<String> selectedIds = new ArrayList<String>();
	
	/* Message receiver */
	final MessageHandler messageHost;
	
	/* Constructors */
	public FavoriteVideoListAdapter(final Context context, final MessageHandler messageHost)
	{
		this.context = context;
		this.messageHost = messageHost;
		
		this.reloadData();
	}
	
	@Override
	public final int getCount() {
		return this.dataSource.getCount();
	}

	/**
	 * Builds a new VideoThumb on each call from row columns 270, 272 and 273, so two calls for one
	 * position return distinct objects.
	 */
	@Override
	public final Object getItem(final int position) {
		/* Get data from source tab */
		final VideoThumb video = new VideoThumb();
		final TabRow srcItem = this.dataSource.getRow(position);
		
		/* Save data to new object */
		video.setName(srcItem.getString(270));
		video.setUrl(srcItem.getString(272));
		video.setHost(srcItem.getString(273));
		
		return video;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		LocalVideoItemView view = (LocalVideoItemView) convertView;
		if(view == null) {
			view = new LocalVideoItemView(this, this.context);
		}
		
		// Checkbox visibility follows the adapter's mode, so a mode change shows up as each row is
		// redrawn.
		if(selectionMode == 0) {
			view.setCheckboxVisible(false);
		} else {
			view.setCheckboxVisible(true);
		}
		view.bindVideo((VideoThumb) getItem(position));
		
		if(ThemeHolder.getTheme().needsRefresh(view)) {
			view.onThemeChanged();
		}
		return view;
	}
	
	private void reloadData() {
		this.dataSource = SavedItemManager.getInstance().loadAll();
	}
	
	@Override
	public final void notifyDataSetChanged() {
		// Reloading before the super call means the list view reads the new cursor when it next
		// asks for getCount and items.
		this.reloadData();
		super.notifyDataSetChanged();
	}

	@Override
	public final void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public final void onThemeChanged() {
		this.notifyDataSetChanged();
	}
	
	public final void setSelectionMode(int mode) {
		// Entering mode 1 sends message 1061 to the host first. Any mode change, including back to
		// 0, empties selectedIds.
		if(mode == 1) {
			/* Entering multiple selection mode */
			messageHost.handleMessage(1061, null, null);
		}
		selectedIds.clear();
		this.selectionMode = mode;
	}
	
	public final int getSelectionMode() {
		return selectionMode;
	}
	
	/**
	 * Returns the live list rather than a copy, so callers see later changes and can alter the
	 * selection.
	 */
	public final ArrayList<String> getSelectedIds() {
		return selectedIds;
	}
}
