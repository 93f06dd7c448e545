/*
 * On click, sends command 1070 to the video view's command handler. Key 37 holds the configured
 * "uc_videos_url" string, or a built-in default address when that setting is absent.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class VideoSiteClickListener
  implements View.OnClickListener
{
  final MyFavoriteVideo video;

  VideoSiteClickListener(MyFavoriteVideo myFavoriteVideo)
  {
    this.video = myFavoriteVideo;
  }

  @Override
  public final void onClick(View v)
  {
    Message2 localMessage2 = Message2.obtain().set(37, this.video.strings.getString("uc_videos_url", "http://tv.videosite.example/?ch=apad"));
    this.video.commandHandler.handleMessage(1070, localMessage2, null);
  }
}
