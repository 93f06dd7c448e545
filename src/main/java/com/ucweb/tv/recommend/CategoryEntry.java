/*
 * Plain holder for one category tile: the command sent on click, its title and its icon.
 */
package com.ucweb.tv.recommend;

import android.graphics.drawable.Drawable;

public final class CategoryEntry {
	public CategoryEntry(int messageid, String title, Drawable icon) {
		this.messageId = messageid;
		this.title = title;
		this.icon = icon;
	}
	public int messageId;
	public String title;
	public Drawable icon;
}
