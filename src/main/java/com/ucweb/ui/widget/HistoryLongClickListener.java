package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.ucweb.model.source.HistorySource;

final class HistoryLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final HistoryExpandableListView list;

  HistoryLongClickListener(HistoryExpandableListView paramHistoryExpandableListView)
  {
    this.list = paramHistoryExpandableListView;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Type 1 is ExpandableListView.PACKED_POSITION_TYPE_CHILD. A long-press on a group row falls
    // through and returns false.
    int i = ExpandableListView.getPackedPositionType(paramLong);
    int j = ExpandableListView.getPackedPositionGroup(paramLong);
    int k = ExpandableListView.getPackedPositionChild(paramLong);
    if (i == 1)
    {
      String str = "onItemLongClick: child:" + paramView;
      HistorySource localHistorySource = (HistorySource)this.list.getExpandableListAdapter().getChild(j, k);
      // true is returned only when a listener receives the entry. Otherwise the default long-click
      // handling runs.
      if (this.list.longClickListener != null)
      {
        this.list.longClickListener.onChildSelected(localHistorySource);
        return true;
      }
    }
    return false;
  }
}
