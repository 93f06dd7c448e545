/*
 * Recommend page laid out as a horizontal row: a CategoryEntryPanel with four fixed category
 * entries on the left and a TilePanel of recommend tiles on the right. It acts as the message
 * handler for both panels, adding its page index to focus and click messages before passing them
 * to its own parent, and it forwards command 125 to both panels. Load, recycle and isLoaded are
 * passed on to each entry of the children list.
 */
package com.ucweb.tv.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.theme.Theme;

import java.util.ArrayList;
import java.util.List;

public class RecommendPageSecondaryStyleView extends LinearLayout implements CommandHandler, MessageHandler,
		Activatable {
	private static final int panelLeftMargin = ScreenScale.scaleForScreen(40, 1);
	private static final int entryLeftMargin = ScreenScale.scaleForScreen(10, 1);
	private CategoryEntryPanel entryPanel;
	private TilePanel tilePanel;

	// Asks the parent handler to open the given url.
	static void requestOpenUrl(RecommendPageSecondaryStyleView view, String url, int firstArg, int secondArg) {
		// Null or empty urls send nothing; otherwise command 35 goes to the view's parent with the
		// url under key 37, true under 29, the two arguments under 30 and 31, and 0 under 32.
		if (!TextUtils.isEmpty(url)) {
			Message2 msg = Message2.obtain();
			msg.put(37, url);
			msg.put(29, Boolean.valueOf(true));
			msg.put(30, Integer.valueOf(firstArg));
			msg.put(31, Integer.valueOf(secondArg));
			msg.put(32, Integer.valueOf(0));
			view.parent.handleMessage(35, msg, null);
			msg.recycle();
		}
	}

	public RecommendPageSecondaryStyleView(Context context,
			MessageHandler parent) {
		super(context);
		this.context = context;
		this.parent = parent;
		children = new ArrayList<Activatable>();
		setClipChildren(false);
		setOrientation(HORIZONTAL);
		entryPanel = new CategoryEntryPanel(this.context, this);
		LayoutParams entryParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		entryParams.leftMargin = entryLeftMargin;
		entryParams.topMargin = ScreenScale.scaleForScreen(25, 2);
		entryPanel.setLayoutParams(entryParams);
		entryPanel.setUseFocusTraceRecorder(false);
		tilePanel = new TilePanel(this.context);
		LayoutParams panelParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Tiles carry their own margins, so both are taken off the left margin to line the first
		// poster up with panelLeftMargin.
		panelParams.leftMargin = panelLeftMargin
				- RecommendPageTileItemView.horizontalMargin * 2;
		panelParams.topMargin = ScreenScale.scaleForScreen(25, 2);
		tilePanel.setCacheMode(false);
		tilePanel.setLayoutParams(panelParams);
		// Unit size is the scaled 360 by 240 poster plus the tile margins on each side; the
		// spacing values subtract the same margins so the visible gap stays the scaled 15.
		tilePanel.setUnitWidth(ScreenScale.scaleForScreen(360, 1) + RecommendPageTileItemView.horizontalMargin * 2);
		tilePanel.setUnitHeight(ScreenScale.scaleForScreen(240, 2) + RecommendPageTileItemView.verticalMargin * 2);
		tilePanel.setLayoutMode(1);
		tilePanel.setHorizontalSpacing(ScreenScale.scaleForScreen(15, 1) - RecommendPageTileItemView.horizontalMargin * 2);
		tilePanel.setVerticalSpacing(ScreenScale.scaleForScreen(15, 2) - RecommendPageTileItemView.verticalMargin * 2);
		tilePanel.setChildFocusable(true);
		tilePanel.setUseFocusTraceRecorder(false);
		tilePanel.setAdapter(new SecondaryTileAdapter(this));
		addView(entryPanel);
		addView(tilePanel);
		tilePanel.setOnItemFocusListener(new SecondaryFocusListener(this));
		tilePanel
				.setOnItemClickListener(new SecondaryItemClickListener(this));
		Theme theme = ThemeManager.getTheme();
		List<CategoryEntry> entries = new ArrayList<CategoryEntry>();
		// Every entry carries command 35, so a click sends 109 and then 35 to this view with the
		// entry title under key 37.
		entries.add(new CategoryEntry(35, SystemInfo.getInstance().getString("recommend_entry_movie"),theme.getDrawable(676684536, -1, -1)));
		entries.add(new CategoryEntry(35, SystemInfo.getInstance().getString("recommend_entry_teleplay"),theme.getDrawable(745124298, -1, -1)));
		entries.add(new CategoryEntry(35, SystemInfo.getInstance().getString("recommend_entry_variety"),theme.getDrawable(649863072, -1, -1)));
		entries.add(new CategoryEntry(35, SystemInfo.getInstance().getString("recommend_entry_cartoon"),theme.getDrawable(787906542, -1, -1)));
		entryPanel.setEntries(entries);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	Context context;
	int index;
	MessageHandler parent;
	ArrayList<Activatable> children;

	@Override
	public final void load() {
		int len = children.size();
		for (int i = 0; i < len; ++i) {
			children.get(i).load();
		}
	}

	@Override
	public final void recycle() {
		int len = children.size();
		for (int i = 0; i < len; ++i) {
			children.get(i).recycle();
		}
	}

	@Override
	public final boolean isLoaded() {
		// With no children the page counts as loaded; otherwise every child must report loaded.
		boolean loaded = true;
		int len = children.size();
		for (int i = 0; i < len; ++i) {
			loaded &= children.get(i).isLoaded();
		}
		return loaded;
	}

	public void setIconRecyclable(boolean b){
		return;
	}

	@Override
	public boolean handleMessage(int command, Message2 msg, Message2 ret) {
		boolean bRet = false;
		switch (command) {
		// Focus reports are replaced by a new message holding the raw page index under key 104;
		// the incoming message is not passed on.
		case 7:
			Message2 info = Message2.obtain();
			info.put(104, index);
			bRet = parent.handleMessage(command, info, ret);
			info.recycle();
			break;
		case 109:
			// Falls through to default, so the message goes on to the parent with the 1-based page
			// index under key 92; page 0 adds 1.
			msg.put(92, index + 1);
		default:
			bRet = parent.handleMessage(command, msg, ret);
		}
		return bRet;
	}

	@Override
	public boolean processCommand(int cmd, Message2 msg, Message2 ret) {
		switch (cmd) {
		case 125:
			if (entryPanel != null)
				entryPanel.processCommand(cmd, msg, ret);
			if (tilePanel != null)
				tilePanel.processCommand(cmd, msg, ret);
			break;
		}
		// Returns false even for 125, so callers never see the command as consumed.
		return false;
	}
	public final void refresh(){
		// Makes the tile panel rebind its tiles from the adapter.
		tilePanel.getAdapter().notifyDataSetChanged();
	}

}
