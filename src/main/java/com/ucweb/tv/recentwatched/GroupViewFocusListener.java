/*
 * Keeps a group's highlight in step with focus. Losing focus returns the highlighted cell to its
 * normal state and forgets it. Gaining focus highlights the grid's current selection, records it
 * as selectedItem and turns selectionEnabled on, so that later selection moves highlight cells
 * too.
 */
package com.ucweb.tv.recentwatched;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class GroupViewFocusListener extends FocusChangeAdapter {
  final WatchedVideoHistoryGroupView groupView;

  GroupViewFocusListener(WatchedVideoHistoryGroupView watchedVideoHistoryGroupView) {
    groupView = watchedVideoHistoryGroupView;
  }

  @Override
  public final void onFocusLost(View v) {
    if (groupView.selectedItem != null) {
      groupView.selectedItem.setNormalState();
      groupView.selectedItem = null;
    }
  }

  @Override
  public final void onFocusGained(View v) {
    View view = groupView.grid.getSelectedView();
    if (view != null) {
      WatchedVideoHistoryItemView itemView = (WatchedVideoHistoryItemView) view;
      itemView.setFocusedState();
      groupView.selectedItem = itemView;
      if (groupView.selectionEnabled == false) {
        groupView.selectionEnabled = !groupView.selectionEnabled;
      }
    }
  }
}
