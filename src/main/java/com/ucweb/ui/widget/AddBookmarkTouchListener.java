package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * The widget is held, but the touch is never consumed.
 */
final class AddBookmarkTouchListener
  implements View.OnTouchListener
{
  final AddBookmarkAndQuickDialWidget widget;

  AddBookmarkTouchListener(AddBookmarkAndQuickDialWidget paramAddBookmarkAndQuickDialWidget)
  {
    this.widget = paramAddBookmarkAndQuickDialWidget;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Returning false lets the view's own touch handling run as usual.
    return false;
  }
}
