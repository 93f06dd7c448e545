/*
 * Starts playback when a grid cell is clicked: the clicked cell is cast to
 * WatchedVideoHistoryItemView and asked to play its own stream.
 */
package com.ucweb.tv.recentwatched;

import android.view.View;
import android.widget.AdapterView;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
  final WatchedVideoHistoryGroupView groupView;

  GroupItemClickListener(WatchedVideoHistoryGroupView watchedVideoHistoryGroupView) {
    groupView = watchedVideoHistoryGroupView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Clicks without a cell view are ignored; any other view must be a
    // WatchedVideoHistoryItemView, or the cast throws.
    if (view != null) {
      WatchedVideoHistoryItemView itemView = (WatchedVideoHistoryItemView) view;
      itemView.requestPlay();
    }
  }
}
