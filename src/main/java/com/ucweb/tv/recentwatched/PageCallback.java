/*
 * Passes each refresh call on to reloadVideos of the page it was built with.
 */
package com.ucweb.tv.recentwatched;

import com.ucweb.model.Refreshable;

final class PageCallback implements Refreshable {
  final WatchedVideoHistoryPage page;

  PageCallback(WatchedVideoHistoryPage watchedVideoHistoryPage) {
    page = watchedVideoHistoryPage;
  }

  @Override
  public final void refresh() {
    page.reloadVideos();
  }
}
