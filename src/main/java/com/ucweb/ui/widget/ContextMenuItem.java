package com.ucweb.ui.widget;

import android.graphics.Bitmap;

/**
 * Plain data for one context menu row. tag is the key used by removeItemByTag.
 */
public final class ContextMenuItem {

	public ContextMenuItem() {
		this.title = null;
		this.icon = null;
		this.activeIcon = null;
		this.tag = null;
	}

	public String title;
	public Bitmap icon;
	public Bitmap activeIcon;
	public String tag;
}
