/*
 * Reacts to selection moves in a group's grid by highlighting the new cell and sending message
 * type 94 with the cell's position, so the page can scroll it into view. The group's
 * selectionEnabled flag splits the work. While the flag is false, the first selection only flips
 * it and reports the position, without highlighting. Once the flag is true, each selection clears
 * the old highlight, highlights the new cell and reports its position.
 */
package com.ucweb.tv.recentwatched;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

final class GroupItemSelectedListener implements AdapterView.OnItemSelectedListener {
  final WatchedVideoHistoryGroupView groupView;

  GroupItemSelectedListener(WatchedVideoHistoryGroupView watchedVideoHistoryGroupView) {
    groupView = watchedVideoHistoryGroupView;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View selectedView, int position, long x) {
    if (groupView.selectionEnabled == false) {
      groupView.selectionEnabled = !groupView.selectionEnabled;
      // 首次获得焦点时不设置选中状态
      if (selectedView == null) {
        return;
      }
      Message2 offset = Message2.obtain();

      // Each of the three x positions is relative to its own parent, so they are added together;
      // e.g. a group at 0, a grid at 40 and a cell at 300 give 340.
      offset.put(17,
          Integer.valueOf((int) (groupView.getX() + groupView.grid.getX() + selectedView.getX())));
      offset.put(18,
          Integer.valueOf((int) (groupView.getY() + groupView.grid.getY() + selectedView.getY())));

      groupView.listener.handleMessage(94, offset, null);

      offset.recycle();
    } else {
      if (selectedView != null) {
        WatchedVideoHistoryItemView view = (WatchedVideoHistoryItemView) selectedView;

        if (groupView.selectedItem != null && groupView.selectedItem != view) {
          groupView.selectedItem.setNormalState();
          groupView.selectedItem = null;
        }

        view.setFocusedState();
        groupView.selectedItem = view;

        Message2 offset = Message2.obtain();

        offset.put(17, Integer.valueOf((int) (groupView.getX()
            + groupView.grid.getX() + selectedView.getX())));
        offset.put(18, Integer.valueOf((int) (groupView.getY()
            + groupView.grid.getY() + selectedView.getY())));

        groupView.listener.handleMessage(94, offset, null);

        offset.recycle();
      }
    }

  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
    // dummy
  }
}
