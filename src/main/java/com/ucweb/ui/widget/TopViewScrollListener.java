/*
 * Relays the top view's scroll progress unchanged to its customListener's onScroll; customListener
 * must be set before any scrolling happens.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.view.ProgressListener;

final class TopViewScrollListener
  implements ProgressListener
{
  final HomePageTopView view;

  TopViewScrollListener(HomePageTopView homePageTopView)
  {
    this.view = homePageTopView;
  }

  @Override
  public final void onProgress(float progress)
  {
    this.view.customListener.onScroll(progress);
  }
}
