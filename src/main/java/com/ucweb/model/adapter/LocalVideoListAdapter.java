/*
 * Adapts the PageStore page list to ItemView rows and tracks which row indexes are checked. Mode 2
 * shows the checkboxes; switching modes clears the selection. Every data refresh reloads PageStore
 * before notifying the list. getSelectedPaths turns the checked indexes back into page paths.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.PageInfo;
import com.ucweb.model.PageStore;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocalVideoListAdapter extends SafeBaseAdapter implements DialogEventListener {
	/**
	 * Pixel sizes are computed once, when the class loads, through ScreenUtil and read by ItemView
	 * for text sizes and margins.
	 */
	public static final int titleTextSize = ScreenUtil.scaleToPixels(16.0F);
    public static final int subtitleTextSize = ScreenUtil.scaleToPixels(13.0F);
    
    public static final int titleTopMargin = ScreenUtil.scaleToPixels(11.0F);
    public static final int subtitleTopMargin = ScreenUtil.scaleToPixels(2.0F);
    
    public static final int separatorHeight = ScreenUtil.scaleToPixels(1.0F);
    public static final int leftMargin = ScreenUtil.scaleToPixels(11.0F);
    public static final int padding = ScreenUtil.scaleToPixels(11.0F);
    
    private Context context = null;
    MessageHandler dataSource = null;
    
    /**
     * Defaults to 1; getView shows checkboxes only when the mode is 2.
     */
    int mode = 1;
    /**
     * Holds row indexes, not paths; it is package-visible so ItemView can read it in setData.
     */
    List<Integer> checkedPositions = new ArrayList<Integer>();
    
    public LocalVideoListAdapter(Context context, MessageHandler dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }
	
	/**
	 * The selection is cleared before the mode changes, so each mode starts with nothing checked.
	 */
	public final void setMode(int mode) {
        this.checkedPositions.clear();
        this.mode = mode;
    }
    
    public final int getMode() {
        return this.mode;
    }
    
    @Override
    public final void notifyDataSetChanged() {
        PageStore.getInstance().loadPages();
        super.notifyDataSetChanged();
    }
    
    /**
     * Returns null rather than an empty list when nothing is checked. Indexes outside the page
     * count and null pages are skipped. For example, checked [0, 5] with 3 pages gives only page
     * 0's path.
     */
    public final List<String> getSelectedPaths() {
        List<String> result;
        if (checkedPositions != null &&
                checkedPositions.size() > 0) {
            result = new ArrayList<>();
            int pageCount = PageStore.getInstance().getPageCount();
            Iterator<Integer> it = checkedPositions.iterator();
            while (it.hasNext()) {
                Integer selected = it.next();
                int pos = selected.intValue();
                if (pos >= 0 &&
                        pos < pageCount) {
                    PageInfo page = PageStore.getInstance().getPage(pos);
                    if (page != null) {
                        String path = page.path;
                        result.add(path);
                    }
                }
            }
        } else {
            result = null;
        }
        return result;
    }
    
    @Override
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final void onThemeChanged() {
        notifyDataSetChanged();
    }
	
	@Override
	public final int getCount() {
		return PageStore.getInstance().getPageCount();
	}

	@Override
	public final Object getItem(int position) {
		return PageStore.getInstance().getPage(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// The cast relies on convertView having been made by this adapter.
		ItemView view = (ItemView) convertView;
        if (view == null) {
            view = new ItemView(this, context);
        }
        // Position is set before data because setData reads it for the check state.
        view.setCheckVisibility(mode == 2);
        view.setPosition(position);
        Object page = getItem(position);
        view.setData((PageInfo) page);
        // The row re-applies the theme only when ThemeHolder reports it as needing a refresh.
        if (ThemeHolder.getTheme().needsRefresh(view)) {
        	view.onThemeChanged();
        }
        return view;
	}
}
