/*
 * On click, sends message type 95 to the bar's listener with the item's video stored under key
 * 445. The message is recycled right after the call, so the handler must not keep it.
 */
package com.ucweb.tv.recentwatched;

import android.view.View;

import com.ucweb.core.Message2;

final class VideoItemClickListener implements View.OnClickListener {
  final RecentVideoBar$VideoItem item;

  VideoItemClickListener(RecentVideoBar$VideoItem videoItem) {
    item = videoItem;
  }

  @Override
  public final void onClick(View v) {
    Message2 play = Message2.obtain().put(445, item.video);
    item.bar.listener.handleMessage(95, play, null);
    play.recycle();
  }
}
