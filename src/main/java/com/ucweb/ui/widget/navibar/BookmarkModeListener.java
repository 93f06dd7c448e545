/*
 * Refreshable that BookmarkMultiFunctionButton registers with TabManager. On each refresh it
 * compares TabManager string 1 with the owner's lastSource. Only when the value differs does it
 * rerun the same mode and icon transitions as the two DataSetObserver classes. It writes the
 * owner's lastSource and mode fields, which the other listeners also read.
 */
package com.ucweb.ui.widget.navibar;

import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;

final class BookmarkModeListener implements Refreshable {

    /**
     * Button whose lastSource and mode fields this listener updates.
     */
    final BookmarkMultiFunctionButton owner;

    BookmarkModeListener(final BookmarkMultiFunctionButton owner) {
        this.owner = owner;
    }

    @Override
    public final void refresh() {
        // Read once here so that the comparison and the stored value use the same string.
        final String newSource = TabManager.getInstance().getString(1);

        // lastSource starts as the empty string, so the first refresh with a non-empty value gets
        // past this check. A repeated value returns before any store lookup.
        if (this.owner.lastSource.equals(newSource)) {
            return; // Same source, nothing to update;
        }
        // Stored before the -1 check, so a change skipped by that check is not retried on a later
        // refresh with the same value.
        this.owner.lastSource = newSource;

        // With -1 at int key 11 the new source is remembered but the button is left unchanged.
        if (-1 == TabManager.getInstance().getInt(11)) {
            return;
        }

        // Mode 0: bookmarked or no URL; 2: URL found in a store; 1: otherwise;
        switch (this.owner.mode) {
            // Example: the source changes and the button is in mode 0. If flag 8 is clear and
            // BookmarkManager contains the new URL, the icon becomes 539115081 and the mode
            // becomes 2.
            case 0: {
                if (BookmarkMultiFunctionButton.isBookmarked()) {
                    // Do nothing;
                }
                else {
                    if (BookmarkMultiFunctionButton.isInFavorites()) {
                        this.owner.setIcon(539115081);
                        this.owner.setMode(2);
                    }
                    else {
                        this.owner.setIcon(66749466);
                        this.owner.setMode(1);
                    }
                }
                break;
            }

            // Mode 1 moves to 0 with icon 89322512 when bookmarked, or to 2 with icon 539115081
            // when stored; otherwise it stays.
            case 1: {
                if (BookmarkMultiFunctionButton.isBookmarked()) {
                    this.owner.setIcon(89322512);
                    this.owner.setMode(0);
                }
                else {
                    if (BookmarkMultiFunctionButton.isInFavorites()) {
                        this.owner.setIcon(539115081);
                        this.owner.setMode(2);
                    }
                    else {
                        // Do nothing;
                    }
                }
                break;
            }

            // Mode 2 moves to 0 when bookmarked, stays while either store holds the URL, and drops
            // to 1 with icon 66749466 otherwise.
            case 2: {
                if (BookmarkMultiFunctionButton.isBookmarked()) {
                    this.owner.setIcon(89322512);
                    this.owner.setMode(0);
                }
                else {
                    if (BookmarkMultiFunctionButton.isInFavorites()) {
                        // Do nothing;
                    }
                    else {
                        this.owner.setIcon(66749466);
                        this.owner.setMode(1);
                    }
                }
                break;
            }
        }
    }
}
