/*
 * Same transition logic as the BookmarkManager observer, but the button registers this one with
 * TabStore.getInstance(5). Each change in that store rechecks isBookmarked and isInFavorites and
 * updates the owner's icon and its shared mode field through setIcon and setMode.
 */
package com.ucweb.ui.widget.navibar;

import android.database.DataSetObserver;

import com.ucweb.model.TabManager;

final class BookmarkDataObserver extends DataSetObserver {

    /**
     * Button whose mode field this observer both reads and writes; set once in the constructor.
     */
    final BookmarkMultiFunctionButton owner;

    BookmarkDataObserver(final BookmarkMultiFunctionButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        // When TabManager int key 11 holds -1 the notification is ignored and the current icon is
        // kept.
        if (-1 == TabManager.getInstance().getInt(11)) {
            return;
        }

        // Mode 0: bookmarked or no URL; 2: URL found in a store; 1: otherwise;
        switch (this.owner.mode) {
            // From mode 0 the button always leaves unless isBookmarked still holds. It goes to 2
            // with icon 539115081 when either store has the URL, and to 1 with icon 66749466
            // otherwise. Example: a URL removed from the bookmark flag but still in TabStore 5
            // ends in mode 2.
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

            // Because isBookmarked is checked before isInFavorites, a URL that is both bookmarked
            // and stored goes to mode 0, not 2.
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

            // Staying in mode 2 needs the URL to stay in one of the stores; losing it drops the
            // button to mode 1.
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
