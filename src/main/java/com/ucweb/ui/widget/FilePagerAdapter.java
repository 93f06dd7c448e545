/*
 * Adapts FileEntry trees for a tree-style file list owned by FileMgr. Child counts, children and
 * parents come from the owner's fileController, and rows are inflated and themed per entry. Moving
 * between directories saves the scroll range of the directory being left and restores any range
 * saved for the new one. invalidateData saves the scroll and, unless the owner is embedded,
 * reports the current path as command 584. getPath rewrites the storage prefix for display.
 */
package com.ucweb.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.service.DownloadTaskRepository;
import com.ucweb.service.FileEntry;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.TreeDataSource;
import com.ucweb.util.ScreenUtil;

public final class FilePagerAdapter extends TreeDataSource {

	private LayoutInflater inflater = null;
	/**
	 * Owning file manager; this adapter reads and updates its currentDir, scrollPositions,
	 * listView and fileController.
	 */
	final FileMgr owner;
	
	public FilePagerAdapter(FileMgr owner) {
		super();
		this.owner = owner;
		inflater = LayoutInflater.from(owner.context);
	}
	
	@Override
	public final int getChildCount(Object item) {
		
		// A null item has no children. Any other item gets the entry count of the listing the
		// controller read last, whatever item is passed.
		return item == null ? 0 : owner.fileController.getLastResultId();
	}
	
	@Override
    public final void onNodeChanged(Object last, Object now, int start, int end) {
		
		// currentDir is updated first, so notifyRootState at the end sees the new directory.
		owner.currentDir = (FileEntry) now;
		
		// The range start..end of the directory being left is stored under its path; last is cast
		// and dereferenced directly, so the previous node must be non-null.
		owner.putScrollPosition(((FileEntry) last).getPath(), start, end);
		
		final FileEntry itemNow = owner.currentDir;
		if (itemNow != null) {
			// Scroll is restored only for a directory visited before; on a first visit the list
			// keeps its current position.
			ScrollPosition savedPos = owner.scrollPositions.get(itemNow.getPath());
			if (savedPos != null) {
				owner.listView.restoreScroll(savedPos.start, savedPos.end);
			}
		}
		owner.notifyRootState();
    }
	
	@Override
	public final void invalidateData() {
		// The scroll is saved even in embedded mode, where no message is sent.
		owner.saveCurrentScroll();
		Message2 msg = Message2.obtain();
		msg.set(275, Integer.valueOf(0));
		// Only non-embedded owners notify: key 276 carries the current path, or null when no
		// directory is open.
		if (!owner.isEmbedded) {
			String path;
			if (owner.currentDir == null) {
				path = null;
			} else {
				owner.currentDir.getPath();
				path = owner.getCurrentPath();
			}
			msg.set(276, path);
			owner.messageHandler.handleMessage(584,
					msg, null);
		}
		msg.recycle();
	}
	
	@Override
	public final Object getParent(Object item) {
		// The parent is found through the controller's registered tasks, not from the entry
		// itself.
		return owner.fileController.findRegisteredTask((FileEntry) item);
	}
	
	@Override
	public final Object getChildItem(Object parent, int index, boolean loadIfNeeded) {
		
		// loadIfNeeded is passed straight through; both callers in this class pass false, so
		// drawing or click checks never ask for a load.
		return parent == null ? null : owner.fileController.getChildEntry((FileEntry) parent,
				index,loadIfNeeded);
	}
	
	@Override
    public final String getPath(Object item) {
		
		// A null item or an entry with a null path gives the empty string.
		String temp = "";
	    
		if(item != null){
		    
		    temp = ((FileEntry) item).getPath();
		    
		    if(temp != null){
		        
		        DownloadTaskRepository.getInstance();
		        final boolean isValidExternalSdcard = DownloadTaskRepository.isStorageReady();
		        
		        String sdcardShow = "/" + ResourceManager.getInstance().getString("device", "Device");
		        // The mount prefix comes from platform setting 63, with "/mnt" as the fallback.
		        String sdcardPath = PlatformInfoManager.getInstance().readString(63, "/mnt");
		        
		        // When storage is ready the prefix becomes "/" plus the "device" label; for
		        // example "/mnt/sdcard/a.txt" with label Device gives "/Device/sdcard/a.txt".
		        // Otherwise the prefix and any "/storage" are removed.
		        if(isValidExternalSdcard){
		            temp = temp.replace(sdcardPath, sdcardShow);
		        } else {
		            temp = temp.replace(sdcardPath, "").replace("/storage", "");
		        }
		    }
		}
		
		return temp;
    }

	@Override
	public final boolean isItemClickable(Object parent, int index) {
		
		FileEntry fileEntry = (FileEntry) getChildItem(parent, index, false);
		
		// Only folders return false, so a null entry counts as clickable.
		return (fileEntry == null ) || (!(fileEntry.isFolder()));
	}
	
	@Override
	public final View getItemView(Object parent, int index, View convertView) {
		
		ThemeManager tm = ThemeHolder.getTheme();
		// Only a null convertView inflates a new row; a recycled row is restyled below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.afx_file_list_item, null);
		}
		
		// Background, text colour and arrow drawable are set on every call, so a recycled row
		// keeps no styling from its previous entry.
		convertView.setBackgroundDrawable(tm.getDrawable(62271476));
		
		TextView fileNameView = (TextView) convertView
				.findViewById(R.id.afx_filebook_item_name);
		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.afx_filebook_item_icon);
		ImageView arrowView = (ImageView) convertView
				.findViewById(R.id.afx_filebook_item_arrow);
		
		fileNameView.setTextColor(tm.getColor(1469480269));
		
		// Arrow and icon sizes of 23 and 36 are scaled to pixels, so they follow screen density.
		final int arrowSize = ScreenUtil.scaleToPixels(23.0F);
		arrowView.setBackgroundDrawable(tm
				.getDrawable(618155291, arrowSize, arrowSize));

		FileEntry fileEntry = (FileEntry) getChildItem(parent, index, false);

		if (fileEntry != null) {
			fileNameView.setText(fileEntry.getName());
			if (fileEntry.isFolder()) {
				final int iconSize = ScreenUtil.scaleToPixels(36.0F);
				iconView.setImageDrawable(tm
						.getDrawable(593348843, iconSize, iconSize));
				// The arrow is shown for folders and hidden for files, so a recycled folder row
				// does not keep its arrow.
				arrowView.setVisibility(View.VISIBLE);
			} else {
			    final int iconSize = ScreenUtil.scaleToPixels(36.0F);
			    iconView.setImageDrawable(tm.getDrawable(fileEntry.getIconRes(), iconSize, iconSize));
			    arrowView.setVisibility(View.GONE);
			}
		} else {
			// A missing entry shows the literal text "null" and leaves icon and arrow as the
			// recycled view had them.
			fileNameView.setText("null");
		}
		return convertView;
	}

}
