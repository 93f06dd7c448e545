/*
 * A history group header: a date line, a fixed 32-pixel-scaled icon, and a state icon that
 * switches on the selected flag. applyTheme runs at construction and on theme changes, and
 * finishes by refreshing the state icon. That way the state icon is always resolved from the
 * current theme and the current selected flag.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

public class HistoryExpandableListGroupItem extends FrameLayout implements ThemeChangeListener {

	/**
	 * Chooses which of the two state drawables updateStateIcon shows.
	 */
	private boolean selected = false;
	private ImageView iconView = null;
	private TextView dateView = null;
	private ImageView stateIconView = null;
	private ViewGroup container = null;

	public HistoryExpandableListGroupItem(Context context) {
		super(context);

        View layout = LayoutInflater.from(context).inflate(R.layout.history_boomark_list_group_item, this);

        container = (ViewGroup) layout.findViewById(2131558600);

        iconView = (ImageView) layout.findViewById(R.id.history_bookmark_arrow_icon);
        dateView = (TextView) layout.findViewById(R.id.content);
        stateIconView = (ImageView) layout.findViewById(R.id.history_bookmark_arrow);

        // Must follow the lookups, since applyTheme and updateStateIcon touch every view.
        applyTheme();
	}

	private void applyTheme() {
		ThemeManager theme = ThemeHolder.getTheme();

		container.setBackgroundDrawable(theme.getDrawable(62271476));
		dateView.setTextColor(theme.getColor(1469480269));
   		iconView.setImageDrawable(theme.getDrawable(553085309,
   		        ScreenUtil.scaleToPixels(32.0F), ScreenUtil.scaleToPixels(32.0F)));

   		updateStateIcon();
	}

	/**
	 * Looks up the drawable in the current theme on every call. Both choices are scaled to 23, so
	 * switching state does not change the icon's size.
	 */
	private void updateStateIcon() {
    	if (selected) {
    		stateIconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(694634609,
    				ScreenUtil.scaleToPixels(23.0F), ScreenUtil.scaleToPixels(23.0F)));
    	} else {
    		stateIconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(618155291,
    				ScreenUtil.scaleToPixels(23.0F), ScreenUtil.scaleToPixels(23.0F)));
    	}
	}

	/**
	 * Refreshes the icon on every call, even when the flag is unchanged.
	 */
	public void setState(boolean selected) {
		this.selected = selected;
   		updateStateIcon();
	}

	public void setDate(String date) {
		dateView.setText(date);
	}

	@Override
	public final void onThemeChanged() {
		applyTheme();
	}
}
