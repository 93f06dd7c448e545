package com.ucweb.controller;

import android.database.DataSetObserver;

/**
 * DataSetObserver that forwards adapter change notifications to the owner
 * {@link BrowserController} by sending it message 144.
 */
final class AdapterChangeObserver extends DataSetObserver {
    final BrowserController owner;

    AdapterChangeObserver(BrowserController owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        // Only onChanged is forwarded. onInvalidated keeps DataSetObserver's empty default.
        this.owner.handleMessage(144, null, null);
    }
}
