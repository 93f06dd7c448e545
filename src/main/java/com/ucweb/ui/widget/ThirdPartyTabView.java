/*
 * Tab-sized view that shows a site's icon as a background image, dimmed while night mode is on.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.model.SiteItem;
import com.ucweb.sysinfo2.SystemInfo;

final class ThirdPartyTabView extends FrameLayout {

	public ThirdPartyTabView(final ThirdPartyTabList list, final Context context,
	        final SiteItem siteItem) {
		super(context);
		this.tabList = list;
		this.tab = siteItem;

		this.icon = new ImageView(this.getContext());
		this.icon.setLayoutParams(new FrameLayout.LayoutParams(ThirdPartyTabList.tabWidth, ThirdPartyTabList.tabHeight));
		this.addView(this.icon);
		this.updateIcon();
	}

	/**
	 * Builds a fresh drawable from loadIcon on each call, so it can be called again after night
	 * mode changes.
	 */
	public final void updateIcon() {
		int skin = SystemInfo.getInstance().getInt("night_mode");
		BitmapDrawable drawable = new BitmapDrawable(this.tab.loadIcon());
		// A night mode value of 1 sets alpha 76 of 255, about 30 percent opacity; any other value
		// draws the icon fully opaque.
		if (skin == 1) {
			drawable.setAlpha(76);
			this.icon.setBackgroundDrawable(drawable);
		} else {
			drawable.setAlpha(255);
			this.icon.setBackgroundDrawable(drawable);
		}
	}

	public final SiteItem getTab() {
		return this.tab;
	}

	private final ThirdPartyTabList tabList;
	private SiteItem tab;
	private ImageView icon;
}
