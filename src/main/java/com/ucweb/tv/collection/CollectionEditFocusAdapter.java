/*
 * Focus listener held by a CollectionEditWidget whose gained and lost callbacks are both empty, so
 * a view it is attached to gets no reaction to focus changes from it.
 */
package com.ucweb.tv.collection;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class CollectionEditFocusAdapter extends FocusChangeAdapter {
    final CollectionEditWidget owner;

    CollectionEditFocusAdapter(CollectionEditWidget collectionEditWidget) {
        this.owner = collectionEditWidget;
    }

    @Override // com.ucweb.tv.ui.FocusChangeAdapter
    public final void onFocusGained(View view) {
    }

    @Override // com.ucweb.tv.ui.FocusChangeAdapter
    public final void onFocusLost(View view) {
    }
}
