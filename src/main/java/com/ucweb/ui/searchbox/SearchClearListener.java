/*
 * On click, empties the content view's edit text and hides its clear button with GONE, so the
 * button takes no layout space.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

final class SearchClearListener implements View.OnClickListener {
    final SearchContentView contentView;
    
    SearchClearListener(SearchContentView view) {
        contentView = view;
    }
    
    public final void onClick(View view) {
        contentView.editText.setText("");
        contentView.clearButton.setVisibility(View.GONE);
    }
}
