/*
 * Tracks whether a BookmarkPanel's top bar is shown; it starts visible. show and hide act only on
 * a real change of state: each toggles the top bar when it exists and notifies the panel's
 * adapter. Hiding also sends command 6 to the panel's listener. When a bookmark model exists,
 * hiding then sets the current folder's children state to false.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BookmarkPanelVisibility {
    private boolean visible;
	final BookmarkPanel panel;

    private BookmarkPanelVisibility(BookmarkPanel bookmarkPanel) {
		panel = bookmarkPanel;
        this.visible = true;
    }

    BookmarkPanelVisibility(BookmarkPanel bookmarkPanel, byte b) {
		this(bookmarkPanel);
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void show() {
        if (!this.visible) {
			if (panel.topBar != null) {
				panel.topBar.setVisibility(View.VISIBLE);
            }
            this.visible = true;
			panel.adapter.notifyChanged();
        }
    }

    public final void hide() {
        if (this.visible) {
			if (panel.topBar != null) {
				panel.topBar.setVisibility(View.GONE);
            }
            this.visible = false;
			panel.adapter.notifyChanged();
            if (panel.commandListener != null) {
				panel.commandListener.dispatch(6, null);
            }
			if (panel.bookmarkModel != null) {
				// Clearing the children state changes the data, so the adapter is notified a
				// second time and the button state is updated after it.
				panel.bookmarkModel.setChildrenState(BookmarkPanel.getCurrentFolderId(panel), false);
				panel.adapter.notifyChanged();
				panel.updateButtonState();
            }
        }
    }
}
