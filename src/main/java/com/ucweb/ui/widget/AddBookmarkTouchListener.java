/*
 * Touch listener that handles nothing and always returns false, so every touch goes on to the
 * view's own handling, such as click detection.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class AddBookmarkTouchListener
  implements View.OnTouchListener
{
  final AddBookmarkAndQuickDialWidget widget;

  AddBookmarkTouchListener(AddBookmarkAndQuickDialWidget addBookmarkAndQuickDialWidget)
  {
    this.widget = addBookmarkAndQuickDialWidget;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    return false;
  }
}
