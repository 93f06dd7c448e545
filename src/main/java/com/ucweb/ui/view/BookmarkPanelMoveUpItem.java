/*
 * A themed "move up" row: it inflates its layout, sets the title from the "move_up" resource
 * string, then applies theme colors and images. applyTheme runs in the constructor and again from
 * onThemeChanged, so the background, the 32-pixel-scaled icon and the title color follow the
 * current theme.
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
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

public class BookmarkPanelMoveUpItem extends FrameLayout implements ThemeChangeListener {

	private ViewGroup container = null;
	private ImageView iconView = null;
	private TextView titleView = null;

	public BookmarkPanelMoveUpItem(Context context) {
        super(context);

        View layout = LayoutInflater.from(context).inflate(R.layout.seekbar_position, this);

        container = (ViewGroup) layout.findViewById(2131558462);
        iconView = (ImageView) layout.findViewById(R.id.bookmarkpanel_moveup_icon);
        titleView = (TextView) layout.findViewById(R.id.bookmarkpanel_moveup_title);
        final ResourceManager res = ResourceManager.getInstance();
        titleView.setText(res.getString("move_up", "moveup"));

        // Runs after every lookup because applyTheme dereferences the container, icon and title
        // views.
        applyTheme();
	}

	@Override
	public final void onThemeChanged() {
		applyTheme();
	}

	/**
	 * Reads the current theme on each call, so a theme change takes effect without rebuilding the
	 * row.
	 */
	private void applyTheme() {
		ThemeManager theme = ThemeHolder.getTheme();

		container.setBackgroundDrawable(theme.getDrawable(62271476));
		int moveupSize = ScreenUtil.scaleToPixels(32.0F);
		iconView.setImageDrawable(theme.getDrawable(635308904, moveupSize, moveupSize));
		titleView.setTextColor(theme.getColor(1484770003));
	}
}
