/*
 * Handles a click on a row's close panel in two rounds. Message 67 sends the row's index and asks
 * for a close type in slot 12 and an index in slot 16. Both values then go out again in a fresh
 * message together with the row index, as message 72 when the type is 1 and as message 73
 * otherwise.
 */
package com.ucweb.tv.multiwin;

import android.view.View;

import com.ucweb.core.Message2;

final class MultiWindowItemClickListener implements View.OnClickListener {
  final MultiWindowItem item;
  
  MultiWindowItemClickListener(final MultiWindowItem item) {
    this.item = item;
  }
 
  @Override
  public final void onClick(final View v) {
    Message2 request = Message2.obtain().put(10, item.index);
    Message2 results = Message2.obtain();
    item.messageHandler.handleMessage(67, request, results);
    // Both values are unboxed before the messages are recycled; a missing slot throws when
    // unboxed.
    final int closeType = (Integer) results.get(12);
    final int currentIndex = (Integer) results.get(16);
    request.recycle();
    results.recycle();
    results = Message2.obtain();
    results.put(10, item.index);
    results.put(16, currentIndex);
    results.put(12, closeType);
    item.messageHandler.handleMessage(1 == closeType ? 72 : 73, results, null);
    results.recycle();
  }
}
