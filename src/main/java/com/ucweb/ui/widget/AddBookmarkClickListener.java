/*
 * Turns a click into one message to the owning widget's callback. The message holds key 81 set to
 * 5, and its command code depends on whether the widget's bookmarkView reports isAdded.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class AddBookmarkClickListener
  implements View.OnClickListener
{
  final AddBookmarkAndQuickDialWidget widget;

  AddBookmarkClickListener(AddBookmarkAndQuickDialWidget addBookmarkAndQuickDialWidget)
  {
    this.widget = addBookmarkAndQuickDialWidget;
  }

  @Override
  public final void onClick(View v)
  {
    Message2 localMessage2 = Message2.obtain().set(81, Integer.valueOf(5));
    int i;
    // While the row offers adding (isAdded), 502 is sent; otherwise 844.
    if (this.widget.bookmarkView.isAdded())
      i = 502;
    else
      i = 844;
    // recycle() runs as soon as handleMessage returns, so the handler should use the message only
    // during the call.
    this.widget.callback.handleMessage(i, localMessage2, null);
    localMessage2.recycle();
  }
}
