package com.ucweb.tv.collection;

import com.ucweb.model.Refreshable;

final class WebCollectionRefreshListener implements Refreshable {

    final WebCollectionWidget widget;
    WebCollectionRefreshListener(WebCollectionWidget owner) { widget = owner; }

    @Override
    public final void refresh() {
        // The adapter re-reads its count and views from WebCollectionManager.
        widget.tilePanel.getAdapter().notifyDataSetChanged();
    }
}
