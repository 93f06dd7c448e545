package com.ucweb.ui.view;

import android.database.DataSetObserver;
import android.widget.BaseExpandableListAdapter;

/**
 * BaseExpandableListAdapter base class whose observer removal silently ignores a null observer
 * instead of passing it to the superclass.
 */
public abstract class SafeBaseExpandableListAdapter extends BaseExpandableListAdapter {
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
