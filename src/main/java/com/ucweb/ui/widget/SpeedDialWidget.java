/*
 * A draggable tile grid of speed-dial entries for one folder, filled by a SpeedDialAdapter that is
 * given this widget and reads folderId, addItemType and maxItemCount from it. Each setter ignores
 * an unchanged value and otherwise notifies the adapter; changing the folder also reloads the item
 * count first.
 */
package com.ucweb.ui.widget;

import android.content.Context;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.service.BookmarkManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.DraggableTilesView;
import com.ucweb.ui.view.SkipLayoutable;
import com.ucweb.util.ScreenUtil;

public class SpeedDialWidget extends DraggableTilesView implements CommandHandler, SkipLayoutable {
	
	final MessageHandler handler;
	private final SpeedDialAdapter adapter;
	private boolean hidden = false;
	int folderId = -1;
	int addItemType = 2;
	/**
	 * A negative value means no limit, so hasAddItem returns false.
	 */
	int maxItemCount = -1;

	public SpeedDialWidget(Context context, MessageHandler callback) {
		super(context);
		
		handler = callback;
		
		adapter = new SpeedDialAdapter(this);
		setAdapter(adapter);
		
		updateScrollEdge();
	}
	
	private void updateScrollEdge() {
		ThemeManager theme = ThemeHolder.getTheme();
		setScrollEdgeDrawable(
				theme.getDrawable(610053157, ScreenUtil.scaleToPixels(200), ScreenUtil.scaleToPixels(12)),
				theme.getDrawable(801512587, ScreenUtil.scaleToPixels(200), ScreenUtil.scaleToPixels(12))
		);
	}
	
	public void setFolderId(int value) {
		if (folderId != value) {
			folderId = value;
			adapter.reloadCount();
			adapter.notifyChanged();
		}
	}
	
	public final int getFolderId() {
		return folderId;
	}
	
	public void setAddItemType(int value) {
		if (addItemType != value) {
			addItemType = value;
			adapter.notifyChanged();
		}
	}
	
	public void setMaxItemCount(int value) {
		if (maxItemCount != value) {
			maxItemCount = value;
			adapter.notifyChanged();
		}
	}
	
	/**
	 * True once the folder holds maxItemCount items. With add type 1 the add tile is then left
	 * out, since nothing more can be added.
	 */
	final boolean hasAddItem() {
		return maxItemCount >= 0 && BookmarkManager.getItemField(folderId) >= maxItemCount;
	}
	
	@Override
	public int getVisibility() {
		// Reports GONE while setWillSkipLayout(true) is in effect, without changing the view's
		// stored visibility.
		return hidden ? GONE : super.getVisibility();
	}
	
	@Override
	public void setWillSkipLayout(boolean value) {
		hidden = value;
	}

	@Override
	public boolean processCommand(int id, Message2 command, Message2 answer) {
		switch (id) {
		// Reloads both scroll-edge drawables from the current theme and redraws the items; the
		// method returns false in every case.
		case 406:
			updateScrollEdge();
			adapter.invalidateItems();
			break;
		}
		return false;
	}
}
