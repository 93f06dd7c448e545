/*
 * BaseAdapter base class whose observer removal ignores null instead of handing it to the
 * superclass.
 */
package com.ucweb.ui.view;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class SafeBaseAdapter extends BaseAdapter {
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
