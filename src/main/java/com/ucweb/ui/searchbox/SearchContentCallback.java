/*
 * A Refreshable tied to a content view whose refresh does nothing.
 */
package com.ucweb.ui.searchbox;

import com.ucweb.model.Refreshable;

final class SearchContentCallback implements Refreshable {
    final SearchContentView contentView;
    
    SearchContentCallback(SearchContentView view) {
        contentView = view;
    }
    
    public final void refresh() {
    }
}
