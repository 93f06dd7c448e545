/*
 * A download list group header made of a title and a selection icon. applyTheme sets the
 * background and text color, then updateIcon picks one of two 20-pixel-scaled theme icons from the
 * selected flag. Only group types 0 and 1 are accepted; updateIcon throws a RuntimeException for
 * any other type. The constructor calls applyTheme before storing the type, so during construction
 * the icon is drawn with the default type 0. A bad type passed to the constructor therefore throws
 * only on the next setState or onThemeChanged.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.theme.skin.ThemeChangeListener;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class DownloadExpandableListGroupItem extends LinearLayout implements ThemeChangeListener {
	/**
	 * Chooses between the two state icons.
	 */
	private boolean selected = false;
	private TextView titleView = null;
	private ImageView iconView = null;
	/**
	 * Types 0 and 1 currently draw the same icons.
	 */
	private int groupType;

	public DownloadExpandableListGroupItem(Context context, int type) {
		super(context);

        View layout = LayoutInflater.from(context).inflate(R.layout.lv_item_50dp, this);

        titleView = (TextView) layout.findViewById(R.id.lv_item_title);
        iconView = (ImageView) layout.findViewById(R.id.lv_item_state_icon);

        applyTheme();
        groupType = type;
	}

	private void applyTheme() {
		ThemeManager theme = ThemeHolder.getTheme();
		setBackgroundDrawable(theme.getColorDrawable(1853860688));
		titleView.setTextColor(theme.getColor(807939583));
		updateIcon();
	}

	private void updateIcon() {
        switch (groupType) {
	        case 0:
	        case 1: {
	        	if (selected) {
	        		iconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(236631857,
	        				ScreenUtil.scaleToPixels(20.0F), ScreenUtil.scaleToPixels(20.0F)));
	        	} else {
	        		iconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(50839387,
	        				ScreenUtil.scaleToPixels(20.0F), ScreenUtil.scaleToPixels(20.0F)));
	        	}
            } return;
	        default:
	            throw new RuntimeException("DownloadExpandableListGroupItem group type is not right ");
        }
	}

	/**
	 * Refreshes the icon only when the type actually changes. The field is assigned before
	 * updateIcon runs, so an invalid type stays stored even when it throws.
	 */
	public final void setGroupType(int groupType) {
        if (groupType != this.groupType) {
            this.groupType = groupType;
            updateIcon();
        }
    }

	/**
	 * Refreshes the icon on every call, even when the flag is unchanged.
	 */
	public void setState(boolean selected) {
		this.selected = selected;
		updateIcon();
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public final void onThemeChanged() {
		applyTheme();
	}
}
