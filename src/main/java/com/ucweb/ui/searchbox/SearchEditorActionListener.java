/*
 * An editor-action listener that returns false for every action, so the TextView's default
 * handling of the IME action still runs.
 */
package com.ucweb.ui.searchbox;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchContentView contentView;
    
    SearchEditorActionListener(SearchContentView view) {
        contentView = view;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return false;
    }
}
