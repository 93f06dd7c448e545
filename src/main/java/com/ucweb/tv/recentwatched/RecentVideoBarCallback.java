/*
 * Passes each refresh call on to refreshItems of the recent-video bar it was built with.
 */
package com.ucweb.tv.recentwatched;

import com.ucweb.model.Refreshable;

final class RecentVideoBarCallback implements Refreshable {
  final RecentVideoBar bar;

  RecentVideoBarCallback(RecentVideoBar recentVideoBar) {
    bar = recentVideoBar;
  }

  @Override
  public final void refresh() {
    bar.refreshItems();
  }
}
