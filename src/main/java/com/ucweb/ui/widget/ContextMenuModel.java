/*
 * Ordered, mutable list of context menu items, together with the menu's title, tag and anchor
 * position or view.
 */
package com.ucweb.ui.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContextMenuModel {

	public ContextMenuModel() {
		this.entries = new ArrayList<ContextMenuItem>();
	}

	public final int getCount() {
		return this.entries.size();
	}

	public final void addItem(final ContextMenuItem item) {
		this.entries.add(item);
	}

	/**
	 * Removes only the first item whose tag equals the argument; tag must be non-null, and items
	 * with a null tag never match.
	 */
	public final void removeItemByTag(final String tag) {
		Iterator<ContextMenuItem> entry = this.entries.iterator();
		while (entry.hasNext()) {
			ContextMenuItem item = entry.next();
			
			if (tag.equals(item.tag)) {
				this.entries.remove(item);
				break;
			}
		}
	}

	/**
	 * Returns null instead of throwing for an index outside 0 to size minus one.
	 */
	public final ContextMenuItem getItemAt(final int index) {
		ContextMenuItem r = null;
		if (index >= 0 && index < this.entries.size()) {
			r = this.entries.get(index);
		}
		return r;
	}

	/**
	 * Returns the live list, so changes made through it change the model.
	 */
	public final ArrayList<ContextMenuItem> getItems() {
		return this.entries;
	}

	public String title;
	public Object tag;
	private ArrayList<ContextMenuItem> entries;
	public int anchorX;
	public int anchorY;
	public View anchorView;
}
