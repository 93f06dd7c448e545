/*
 * Single-column tile panel with four rows whose entries list is read by its adapter, click
 * listener and focus listener; setEntries swaps that list and tells the adapter to rebind.
 */
package com.ucweb.tv.recommend;

import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.util.ScreenScale;

import java.util.ArrayList;
import java.util.List;

final class CategoryEntryPanel extends TilePanel {
	private static final int entryWidth = ScreenScale.scaleForScreen(240,
			1);
	private static final int entryHeight = ScreenScale.scaleForScreen(176,
			2);
	public static final int spacing = ScreenScale.scaleForScreen(20,
			2);

	public CategoryEntryPanel(Context context, MessageHandler parent) {
		super(context);
		this.parent = parent;
		entries = new ArrayList<CategoryEntry>();
		// Unit size includes the view's own margins on both sides, so the poster itself is
		// entryWidth by entryHeight.
		setUnitWidth(entryWidth + CategoryEntryView.horizontalMargin * 2);
		setUnitHeight(entryHeight + CategoryEntryView.verticalMargin * 2);
		setNumUnitColumns(1);
		setNumUnitRows(4);
		setLayoutMode(0);
		// Subtracting both margins makes the visible gap between posters equal spacing: unscaled,
		// 20 - 2 * 16 = -12, and the two 16-pixel margins around it bring the gap back to 20.
		setVerticalSpacing(spacing - CategoryEntryView.verticalMargin * 2);
		setChildFocusable(true);
		setClipChildren(false);
		setCacheMode(false);
		adapter2 = new CategoryEntryAdapter(this);
		setAdapter(adapter2);
		setOnItemFocusListener(new CategoryEntryFocusListener(this));
		setOnItemClickListener(new CategoryEntryClickListener(this));

	}

	MessageHandler parent;
	List<CategoryEntry> entries;
	private CategoryEntryAdapter adapter2;

	public final void setEntries(List<CategoryEntry> entries) {
		this.entries = entries;
		adapter2.notifyDataSetChanged();
	}
}
