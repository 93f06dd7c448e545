/*
 * Focus listener for the CollectionTabsWidget header tab: each time that view gains focus the
 * owner reruns dispatchInitMessages, and losing focus does nothing.
 */
package com.ucweb.tv.collection;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class RefreshFocusListener extends FocusChangeAdapter {
    final CollectionTabsWidget owner;

    RefreshFocusListener(CollectionTabsWidget collectionTabsWidget) {
        this.owner = collectionTabsWidget;
    }

    @Override // com.ucweb.tv.ui.FocusChangeAdapter
    public final void onFocusLost(View view) {
    }

    @Override // com.ucweb.tv.ui.FocusChangeAdapter
    public final void onFocusGained(View view) {
        this.owner.dispatchInitMessages();
    }
}
