/*
 * Makes the grid measure tall enough to hold all of its rows, whatever height its parent offers.
 */
package com.ucweb.tv.recentwatched;

import android.content.Context;
import android.widget.GridView;

final class GroupGridView extends GridView {
  final WatchedVideoHistoryGroupView groupView;

  public GroupGridView(WatchedVideoHistoryGroupView groupView2, Context context) {
    super(context);
    groupView = groupView2;
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
    // MeasureSpec, so AT_MOST with it lets the grid take as much height as its rows need.
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  };
}
