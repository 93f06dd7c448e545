package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.ui.view.ViewPositionListener;

final class TopViewSelectionListener
  implements ViewPositionListener
{
  final HomePageTopView view;

  TopViewSelectionListener(HomePageTopView paramHomePageTopView)
  {
    this.view = paramHomePageTopView;
  }

  @Override
  public final void onViewPositionChanged(View paramView, int paramInt)
  {
    // Command 1168 is sent on every position report, even when the view has not changed.
    if ((paramView instanceof CommandHandler))
      ((CommandHandler)paramView).processCommand(1168, null, null);
    // onPageSelected fires only when a different view becomes current. customListener must be set
    // by then.
    if (this.view.currentView != paramView)
    {
      this.view.currentView = paramView;
      this.view.customListener.onPageSelected(paramInt);
    }
  }
}
