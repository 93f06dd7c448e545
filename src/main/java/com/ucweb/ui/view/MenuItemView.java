/*
 * A main-menu row that keeps its title inside a horizontal container and builds on
 * WidgetContainerWithTips so a tip can be shown beside the text. setData sets the tip type and the
 * title, then hideTips resets the theme colour and background. Each measure pass places the tip at
 * the left-top corner just past the title. Clicks go to a MenuItemClickListener wrapping this row.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.source.ListItem;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.widget.Corner;
import com.ucweb.ui.widget.WidgetContainerWithTips;
import com.ucweb.util.ScreenUtil;

/**
 * 主菜单的Item
 */
public class MenuItemView extends WidgetContainerWithTips {

	private static final int ITEM_HEIGHT = ScreenUtil
			.getDimensionPixels(2131492991);
	private static int textLeftMargin = ScreenUtil.scaleToPixels(30);
	private static int verticalOffset = ScreenUtil.scaleToPixels(16);

	private LinearLayout container;
	private TextView titleView;

	ListItem item;
	ItemSelectListener listener;

	public MenuItemView(Context context, MessageHandler messageHandler) {
		super(context, messageHandler);

		titleView = new TextView(context);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtil.getDimensionPixels(2131492990));

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = textLeftMargin;

		container.addView(titleView, titleParams);
		addContent(container, 0);

		setOnClickListener(clickListener);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				ITEM_HEIGHT);
		setLayoutParams(lp);
	}

	private final View.OnClickListener clickListener = new MenuItemClickListener(this);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This must follow super.onMeasure, because only then is the title's measured width valid.
		// For example, a 120 px title plus the 30 px margin puts the tip at x 150, verticalOffset
		// down.
		setDisplayType(Corner.LEFT_TOP, titleView.getMeasuredWidth()
				+ textLeftMargin, verticalOffset);
	}

	public void setData(ListItem item) {
		this.item = item;

		if (item != null) {
			setTipType(this.item.tipType);
			titleView.setText(ResourceManager.getInstance().getString(this.item.title,
					this.item.title));
		}
		// Runs even when item is null, so the colours and background are reset and any tip is
		// hidden in every case.
		hideTips();
	}

	@Override
	public final void hideTips() {
		// The theme colour and background are re-applied each time tips are hidden, before the
		// base class hides the tip itself.
		ThemeManager mac = ThemeHolder.getTheme();
		titleView.setTextColor(mac.getColor(1484770003));
		setBackgroundDrawable(mac.getDrawable(62271476));
		super.hideTips();
	}

	public void setOnMenuItemClickedListener(ItemSelectListener listener) {
		this.listener = listener;
	}

}
