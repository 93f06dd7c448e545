/*
 * Styles an ExpandableListView with no group indicator, themed side padding, a selector color and
 * dividers, and installs its own item long-click listener at construction. Callers register an
 * OnChildSelectedListener through setOnHistoryItemLongClickListener instead. The standard
 * setOnItemLongClickListener override throws, so that setter cannot replace the internal listener.
 * An IllegalArgumentException thrown while detaching is caught and ignored.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

public class HistoryExpandableListView extends ExpandableListView {

	/**
	 * Set through setOnHistoryItemLongClickListener and null until then.
	 */
	OnChildSelectedListener longClickListener = null;

	/**
	 * Built with this list and installed through super in applyStyle.
	 */
	private AdapterView.OnItemLongClickListener defaultLongClickListener = new HistoryLongClickListener(
			this);

	public HistoryExpandableListView(Context context) {
		super(context);
		applyStyle(context);
	}

	public HistoryExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle(context);
	}

	/**
	 * The list must already have a ViewGroup parent. The view starts hidden and is added there
	 * before setEmptyView takes over its visibility.
	 */
	public void setListEmptyView(View view) {
		view.setVisibility(View.GONE);
		((ViewGroup) getParent()).addView(view);

		setEmptyView(view);
	}

	public void setOnHistoryItemLongClickListener(OnChildSelectedListener listener) {
		longClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener l) {
		throw new RuntimeException(
				"For HistoryExpandableListView, use setOnHistoryItemLongClickListener(OnHistoryItemLongClickListener) instead of setOnItemLongClickListener(OnItemLongClickListener)");
	}

	private void applyStyle(Context context) {
		setGroupIndicator(null);
		// Calls the superclass method directly, skipping the throwing override below.
		super.setOnItemLongClickListener(defaultLongClickListener);
		setPadding(context.getResources().getDimensionPixelSize(2131492915), 0, context
				.getResources().getDimensionPixelSize(2131492914), 0);
		setSelector(new ColorDrawable(ThemeHolder.getTheme().getColor(
				-1487148750)));
		setCacheColorHint(Color.TRANSPARENT);
		applyDividers();
	}

	/**
	 * Group and child dividers use the same theme id, as a drawable for groups and as a solid
	 * color for children, with one shared height.
	 */
	public final void applyDividers() {
		setDivider(ThemeHolder.getTheme().getDrawable(
				-1579487238));
		setChildDivider(new ColorDrawable(ThemeHolder.getTheme().getColor(
				-1579487238)));
		setDividerHeight(ScreenUtil.getDimensionPixels(2131492985));
	}

	@Override
	protected void onDetachedFromWindow() {
		// An IllegalArgumentException thrown while detaching is ignored.
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
		}
	}
}
