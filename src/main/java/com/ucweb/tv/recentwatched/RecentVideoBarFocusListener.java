/*
 * Sends message type 7, with no arguments, to the bar's listener each time the bar gains focus;
 * losing focus sends nothing.
 */
package com.ucweb.tv.recentwatched;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class RecentVideoBarFocusListener extends FocusChangeAdapter {
  final RecentVideoBar bar;

  RecentVideoBarFocusListener(RecentVideoBar recentVideoBar) {
    bar = recentVideoBar;
  }

  @Override
  public final void onFocusChanged(View v, boolean hasFocus) {
    if (hasFocus == true) {
      bar.listener.handleMessage(7, null, null);
    }
  }
}
