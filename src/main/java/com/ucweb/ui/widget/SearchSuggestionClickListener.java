/*
 * Reports any click to the suggestion list's listener as message 854, without passing the clicked
 * view.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class SearchSuggestionClickListener implements View.OnClickListener {
    final SearchSuggestionList list;

    SearchSuggestionClickListener(final SearchSuggestionList searchSuggestionList) {
        list = searchSuggestionList;
    }

    @Override
    public final void onClick(final View clickedView) {
        list.listener.handleMessage(854, null, null);
    }
}
