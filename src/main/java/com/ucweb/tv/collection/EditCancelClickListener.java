/*
 * Click listener that forwards every click to its CollectionEditWidget's listener as message 61
 * with no parameters, leaving the whole reaction to that handler.
 */
package com.ucweb.tv.collection;

import android.view.View;

final class EditCancelClickListener implements View.OnClickListener {
    final CollectionEditWidget owner;

    EditCancelClickListener(CollectionEditWidget collectionEditWidget) {
        this.owner = collectionEditWidget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.listener.handleMessage(61, null, null);
    }
}
