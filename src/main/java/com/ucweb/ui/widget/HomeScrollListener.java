/*
 * Receives page selections as an index and continuous scroll progress as a float from the home
 * page's top view.
 */
package com.ucweb.ui.widget;

public interface HomeScrollListener
{
  void onPageSelected(int position);

  void onScroll(float progress);
}
