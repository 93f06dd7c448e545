/*
 * Drives the home page's bottomView progress. A selected page index and a fractional scroll value
 * both go to setProgress, and both are skipped while bottomView is null.
 */
package com.ucweb.ui.widget;

final class HomePageScrollListener
  implements HomeScrollListener
{
  final HomePage page;

  HomePageScrollListener(HomePage homePage)
  {
    this.page = homePage;
  }

  @Override
  public final void onPageSelected(int position)
  {
    if (this.page.bottomView != null)
      this.page.bottomView.setProgress(position);
  }

  @Override
  public final void onScroll(float progress)
  {
    if (this.page.bottomView != null)
      this.page.bottomView.setProgress(progress);
  }
}
