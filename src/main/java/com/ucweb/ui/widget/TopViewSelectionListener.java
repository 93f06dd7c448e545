/*
 * Handles a change of selected view in the home page's top view by sending a command to the view
 * and reporting page changes.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.ui.view.ViewPositionListener;

final class TopViewSelectionListener
  implements ViewPositionListener
{
  final HomePageTopView view;

  TopViewSelectionListener(HomePageTopView homePageTopView)
  {
    this.view = homePageTopView;
  }

  @Override
  public final void onViewPositionChanged(View selectedView, int position)
  {
    if ((selectedView instanceof CommandHandler))
      ((CommandHandler)selectedView).processCommand(1168, null, null);
    // Command 1168 goes to each selected view that handles commands, even when the same view is
    // reselected; onPageSelected fires only when the selected view actually changes.
    if (this.view.currentView != selectedView)
    {
      this.view.currentView = selectedView;
      this.view.customListener.onPageSelected(position);
    }
  }
}
