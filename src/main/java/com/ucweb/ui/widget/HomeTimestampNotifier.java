/*
 * Runnable that sends a timestamp to the home page's parent handler as a Long under key 48, as
 * command 757. The value is fixed at construction, not read when the runnable runs.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;

final class HomeTimestampNotifier
  implements Runnable
{
  final HomePage page;
  final long timestamp;

  HomeTimestampNotifier(HomePage homePage, long time)
  {
    this.page = homePage;
    this.timestamp = time;
  }

  @Override
  public final void run()
  {
    Message2 localMessage2 = Message2.obtain();
    localMessage2.set(48, Long.valueOf(this.timestamp));
    this.page.parentHandler.handleMessage(757, localMessage2, null);
    localMessage2.recycle();
  }
}
