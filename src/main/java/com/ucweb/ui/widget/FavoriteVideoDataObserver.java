/*
 * Passes data-set change notifications on to the owning video view's adapter, so its list redraws
 * whenever the observed data changes.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

final class FavoriteVideoDataObserver
  extends DataSetObserver
{
  final MyFavoriteVideo video;

  FavoriteVideoDataObserver(MyFavoriteVideo myFavoriteVideo)
  {
    this.video = myFavoriteVideo;
  }

  @Override
  public final void onChanged()
  {
    this.video.adapter.notifyDataSetChanged();
  }
}
