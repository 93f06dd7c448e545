/*
 * Swaps a recent-video item's background between two theme drawables as it gains or loses focus.
 * On gaining focus it also sends message type 7 to the bar's listener.
 */
package com.ucweb.tv.recentwatched;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;

final class VideoItemFocusListener extends FocusChangeAdapter {
  final RecentVideoBar$VideoItem item;

  VideoItemFocusListener(RecentVideoBar$VideoItem videoItem) {
    item = videoItem;
  }

  @Override
  public final void onFocusChanged(View v, boolean hasFocus) {
    if (hasFocus == true) {
      item.setBackgroundDrawable(ThemeManager.getTheme()
          .getDrawable(386388393));
      item.bar.listener.handleMessage(7, null, null);
    } else {
      item.setBackgroundDrawable(ThemeManager.getTheme()
          .getDrawable(371735481));
    }
    // Padding is set again after the background change, because a new background drawable can
    // replace the view's padding with its own.
    item.setPadding(RecentVideoBar.itemPadding, 0, RecentVideoBar.itemPadding, 0);
  }
}
