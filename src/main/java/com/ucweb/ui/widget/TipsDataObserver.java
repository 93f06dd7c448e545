/*
 * Refreshes the owning WidgetContainerWithTips whenever the data set it observes reports a change.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

final class TipsDataObserver extends DataSetObserver
{
    final WidgetContainerWithTips owner;

    TipsDataObserver(WidgetContainerWithTips owner)
    {
        this.owner = owner;
    }//end <init>

    @Override
    public final void onChanged()
    {
        // onInvalidated is not overridden, so an invalidation alone does not call
        // refreshTipsState.
        owner.refreshTipsState();
    }
}
//end TipsDataObserver
