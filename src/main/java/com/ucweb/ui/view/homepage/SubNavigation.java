/*
 * Grid of catalog entries that sizes its cells from its own width. onMeasure splits the width into
 * getColumnCount() cells plus the gaps between them, and writes the cell width into the shared
 * layout params that SubNavigationAdapter applies to each cell. setData swaps the list the adapter
 * reads and notifies it. Taps go to SubNavigationClickListener, which reports them through the
 * handler given at construction. The spacing and width-height ratios start at zero, so they must
 * be set before the first measure to have any effect.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.service.CatalogAdapter;

import java.util.List;

public class SubNavigation extends UcGridView implements MessageHandler {

	private final BaseAdapter adapter;
	List<CatalogAdapter> data;
	final AbsListView.LayoutParams itemLayoutParams;
    private float columnSpacingRatio;
    private float itemWidthHeightRatio;
    private final AdapterView.OnItemClickListener itemClickListener = new SubNavigationClickListener(this);
	final MessageHandler messageHandler;

	public SubNavigation(final Context context, final MessageHandler messageHandler) {
		super(context);
		this.messageHandler = messageHandler;
		setGravity(Gravity.CENTER);
		adapter = new SubNavigationAdapter(this);
		setAdapter(adapter);
		setOnItemClickListener(itemClickListener);
		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		// Replaces the default selector with a transparent one, so tapped cells get no highlight
		// from the grid.
		resetSelector();
	}

	public void setData(final List<CatalogAdapter> data) {
		this.data = data;
        adapter.notifyDataSetChanged();
	}

	public final View getChildViewAt(final int index) {
		return index < 0 || index >= getChildCount() ? null : getChildAt(index);
	}

	public void setColumnSpacingRatio(final float spacingRatio) {
        columnSpacingRatio = spacingRatio;
	}

	public void setItemWidthHeightRatio(final float widthHeightRatio) {
        itemWidthHeightRatio = widthHeightRatio;
	}

	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = View.MeasureSpec.getSize(widthMeasureSpec);
		final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        final int columnCount = getColumnCount();
		// Items and the gaps between them share the full width
		final int itemWidth = (int) ((float) width / (columnCount + (columnCount > 1 ? columnCount - 1 : 0) * columnSpacingRatio));
        itemLayoutParams.width = itemWidth;
        // The minimum height is one cell height: the cell width times the width-height ratio.
        setMinimumHeight((int) (itemWidth * itemWidthHeightRatio));
        setHorizontalSpacing((int) (itemWidth * columnSpacingRatio));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void resetSelector() {
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter.notifyDataSetChanged();
	}

	/**
	 * Returns false for every command, so nothing sent here is handled by the grid itself.
	 */
	public boolean handleMessage(final int command, final Message2 message, final Message2 message2) {
		return false;
	}
}
