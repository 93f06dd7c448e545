/*
 * Feeds a list of Stream items into a group's grid. Each cell is a WatchedVideoHistoryItemView
 * built with the group's context and listener, and the stream at that position is bound to it.
 * setItems only replaces the list reference and does not notify the grid.
 */
package com.ucweb.tv.recentwatched;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.tv.model.Stream;

import java.util.List;

final class GroupItemAdapter extends BaseAdapter {
  final WatchedVideoHistoryGroupView groupView;
  private List<Stream> items;

  private GroupItemAdapter(WatchedVideoHistoryGroupView watchedVideoHistoryGroupView) {
    groupView = watchedVideoHistoryGroupView;
  }

  GroupItemAdapter(WatchedVideoHistoryGroupView watchedVideoHistoryGroupView, byte ignored) {
    this(watchedVideoHistoryGroupView);
  }

  public final void setItems(List<Stream> list) {
    items = list;
  }

  @Override
  public final int getCount() {
    // A null list, as before setItems is first called, counts as zero items, so the grid shows
    // nothing.
    return items == null ? 0 : items.size();
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return (long) position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    // Recycled cells are reused rather than rebuilt, so everything a cell shows has to come from
    // bindVideo for the new stream.
    if (convertView == null) {
      view = new WatchedVideoHistoryItemView(groupView.context, groupView.listener);
    } else {
      view = convertView;
    }

    ((WatchedVideoHistoryItemView) view).bindVideo(items.get(position));

    return view;
  }
}
