/*
 * Handler callback that scrolls the owner's web view by an offset fixed at construction, whatever
 * message it receives.
 */
package com.ucweb.web.view;

import android.os.Handler;
import android.os.Message;

final class ScrollMessageCallback implements Handler.Callback {
  final U3ViewDispatcher owner;
  final int scrollX;
  final int scrollY;

  ScrollMessageCallback(U3ViewDispatcher dispatcher, int x, int y) {
    this.owner = dispatcher;
    this.scrollX = x;
    this.scrollY = y;
  }

  @Override
  public final boolean handleMessage(Message message) {
    owner.webView.getWebView().scrollBy(scrollX, scrollY);
    // Returning true marks the message as handled.
    return true;
  }
}
