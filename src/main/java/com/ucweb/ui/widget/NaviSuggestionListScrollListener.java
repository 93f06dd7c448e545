/*
 * Sends message 932 to the suggestion list's handler when the user starts a touch-driven scroll.
 * Idle and fling state changes are ignored.
 */
package com.ucweb.ui.widget;

import android.widget.AbsListView;

final class NaviSuggestionListScrollListener implements AbsListView.OnScrollListener {
    final NaviSuggestionList list;

    NaviSuggestionListScrollListener(final NaviSuggestionList naviSuggestionList) {
        list = naviSuggestionList;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            list.messageHandler.handleMessage(932, null, null);
        }
    }

    /**
     * Left empty, since only the start of a touch scroll triggers anything.
     */
    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                               final int totalItemCount) {
    }
}
