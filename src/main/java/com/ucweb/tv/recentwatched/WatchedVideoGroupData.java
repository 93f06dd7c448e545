/*
 * Carries one history group's title and its list of streams. Both start null, and callers assign
 * the public fields directly.
 */
package com.ucweb.tv.recentwatched;

import com.ucweb.tv.model.Stream;

import java.util.List;

public final class WatchedVideoGroupData {
  final WatchedVideoHistoryPage page;
  public String title;
  public List<Stream> videos;

  public WatchedVideoGroupData(WatchedVideoHistoryPage watchedVideoHistoryPage) {
    page = watchedVideoHistoryPage;
    title = null;
    videos = null;
  }
}
