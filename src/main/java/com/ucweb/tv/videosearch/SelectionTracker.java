package com.ucweb.tv.videosearch;

import android.widget.AbsListView;

// Keeps the selected item of a list view informed about selection and focus changes.
public final class SelectionTracker {
	AbsListView listView = null;
	SelectionCallback selectedItem = null;

	/**
	 * Rebinding forgets the remembered item and replaces both listeners on the new list.
	 */
	public final void bind(AbsListView lv) {
		selectedItem = null;
		listView = lv;
		listView.setOnFocusChangeListener(new ItemFocusListener(this));
		listView.setOnItemSelectedListener(new ItemSelectionListener(this));
	}
}
