/*
 * A main-menu row with a title on the left and a toggle icon on the right, whose enabled state
 * mirrors TabManager boolean 30. That state is read on each attach to a window and reused by
 * setData. setData also binds the title and re-applies the theme colour and drawables. Clicks go
 * to a MenuSwitchClickListener built around this row.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabManager;
import com.ucweb.model.source.ListItem;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

/**
 * 主菜单的多选框Item
 */
public class MenuItemSwitch extends LinearLayout {

	private static final int ITEM_HEIGHT = ScreenUtil.getDimensionPixels(2131492991);
	private static final int ICON_SIZE = ScreenUtil.scaleToPixels(50);
	private static final int ICON_MARGIN = ScreenUtil.scaleToPixels(30);

	private TextView titleView;
	ImageView iconView;

	ListItem item;
	ItemActionListener listener;
	boolean enabled = false;

	public MenuItemSwitch(Context context) {
		super(context);

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				ITEM_HEIGHT));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenUtil.getDimensionPixels(2131492990));

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
		titleParams.leftMargin = ICON_MARGIN;

		iconView = new ImageView(context);
		iconView.setClickable(false);

		LayoutParams iconParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.rightMargin = ICON_MARGIN;

		addView(titleView, titleParams);
		addView(iconView, iconParams);

		// clickListener is a field initializer, and those run before the constructor body. It is
		// therefore already non-null here even though it is declared below.
		setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new MenuSwitchClickListener(
			this);

	public void setOnMenuItemClickedListener(ItemActionListener listener) {
		this.listener = listener;
	}

	public void setData(ListItem item) {
		this.item = item;
		// Uses the value read at the last attach, which is false before the first attach.
		iconView.setEnabled(enabled);
		if (this.item != null) {
			titleView.setText(ResourceManager.getInstance().getString(this.item.title, this.item.title));
		}

		ThemeManager mac = ThemeHolder.getTheme();
		iconView.setImageDrawable(mac.getDrawable(212611145, ICON_SIZE, -1));
		titleView.setTextColor(mac.getColor(1484770003));

		setBackgroundDrawable(mac.getDrawable(62271476));
	}
	
	@Override
	protected void onAttachedToWindow() {
		// Re-read on every attach, so the icon follows changes made while the row was detached.
		enabled = TabManager.getInstance().getBool(30);
		iconView.setEnabled(enabled);
		super.onAttachedToWindow();
	}

}
