package com.ucweb.ui.widget;

/**
 * Forwards page selection and scroll progress to page.bottomView. Events are dropped while
 * bottomView is null.
 */
final class HomePageScrollListener
  implements HomeScrollListener
{
  final HomePage page;

  HomePageScrollListener(HomePage paramHomePage)
  {
    this.page = paramHomePage;
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    if (this.page.bottomView != null)
      this.page.bottomView.setProgress(paramInt);
  }

  @Override
  public final void onScroll(float paramFloat)
  {
    if (this.page.bottomView != null)
      this.page.bottomView.setProgress(paramFloat);
  }
}
