package com.ucweb.ui.searchbox;

import android.view.View;

final class SearchContentClickListener implements View.OnClickListener {
    final SearchContentView contentView;
    
    SearchContentClickListener(SearchContentView view) {
        contentView = view;
    }
    
    /**
     * Passes the owning content view, not the clicked view, to submitSearchOrReportEmpty.
     */
    public final void onClick(View view) {
        SearchContentView.submitSearchOrReportEmpty(contentView);
    }
}
