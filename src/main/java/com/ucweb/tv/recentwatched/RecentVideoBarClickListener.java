/*
 * Sends message type 93, with no arguments, to the bar's listener whenever the bar is clicked.
 */
package com.ucweb.tv.recentwatched;

import android.view.View;

final class RecentVideoBarClickListener implements View.OnClickListener {
  final RecentVideoBar bar;

  RecentVideoBarClickListener(RecentVideoBar recentVideoBar) {
    bar = recentVideoBar;
  }

  @Override
  public final void onClick(View v) {
    bar.listener.handleMessage(93, null, null);
  }
}
