/*
 * Handles long presses in the history expandable list. Only child rows are acted on: their
 * HistorySource goes to the list's longClickListener.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.ucweb.model.source.HistorySource;

final class HistoryLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final HistoryExpandableListView list;

  HistoryLongClickListener(HistoryExpandableListView historyExpandableListView)
  {
    this.list = historyExpandableListView;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The packed id encodes type, group and child index; type 1 is
    // ExpandableListView.PACKED_POSITION_TYPE_CHILD, so group headers fall through to false.
    int i = ExpandableListView.getPackedPositionType(id);
    int j = ExpandableListView.getPackedPositionGroup(id);
    int k = ExpandableListView.getPackedPositionChild(id);
    if (i == 1)
    {
      String str = "onItemLongClick: child:" + view;
      HistorySource localHistorySource = (HistorySource)this.list.getExpandableListAdapter().getChild(j, k);
      // The press is consumed only when a listener is registered; otherwise false lets the list
      // run its default long-click handling.
      if (this.list.longClickListener != null)
      {
        this.list.longClickListener.onChildSelected(localHistorySource);
        return true;
      }
    }
    return false;
  }
}
